/*
 * Runs one of many small operations behind a single zero-argument function. Each instance holds a
 * payload and an integer kind. invoke picks the branch for that kind, casts the payload to the
 * type that branch expects, and returns the branch's result. Most branches forward to one call. A
 * few do real work: building analytics parameters from the current session, adding an overlay to a
 * native ad container, collecting privacy flags, choosing a persisted audience bucket, and
 * restoring session history. Kinds 18 and 20 launch their storage writes as coroutines that are
 * not awaited, so they return before the data is saved.
 */
package app.dispatch

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.SystemClock
import android.widget.RelativeLayout
import c3.t_2
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.Appodeal
import com.appodeal.ads.E0_2
import com.appodeal.ads.E2_2
import com.appodeal.ads.J_2
import com.appodeal.ads.adapters.bidon.BidonNetwork
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.ext.JsonExtKt
import com.appodeal.ads.ext.LogExtKt
import com.appodeal.ads.g0_2
import com.appodeal.ads.n2_2
import com.appodeal.ads.q0_2
import com.appodeal.ads.r2_2
import com.appodeal.ads.regulator.o_2
import com.appodeal.appodeal_flutter.p_2
import com.appodeal.appodeal_flutter.q_2
import com.appodeal.appodeal_flutter.r_2
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import java.util.Random
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.bidon.sdk.ads.banner.render.AdRendererImpl
import org.bidon.sdk.databinders.location.LocationDataSourceImpl
import org.json.JSONArray
import org.json.JSONObject

/**
 * The payload type must match the kind; any other type makes the branch's cast throw.
 */
class DispatchingAction(@JvmField val payload: Any?, @JvmField val kind: Int) : () -> Any? {

	/**
	 * Binds the regulator to kind 17, the branch that builds the privacy flag set.
	 */
	constructor(regulator: o_2) : this(regulator, 17)

	@Suppress("UNCHECKED_CAST", "DEPRECATION")
	override fun invoke(): Any? {
		// Any kind outside 0 to 28 falls through to the else branch, which expects a
		// LocationDataSourceImpl.
		return when (kind) {
			0 -> {
				val starter = payload as DelayedStarter
				// The runnable is started only while the starter reports it is running, and
				// nothing happens when runnable is null.
				if (starter.isRunning) {
					starter.runnable?.start()
				}
				Unit
			}

			// Returns the payload unchanged, so the action works as a constant supplier.
			1 -> payload
			2 -> {
				(payload as FullScreenWebViewDisplay).reportFullyDrawn()
				null
			}

			// The cast binds before the concatenation, so the throwable's toString is appended to
			// the message.
			3 -> "Exception during showing MraidActivity: " + payload as Throwable
			4 -> "Exception during showing MraidInterstitial in MraidActivity: " + payload as Exception
			5 -> c3.k_2.a(payload as c3.k_2)
			6 -> payload as List<*>
			7 -> "Callback - onError: " + payload as Z2.b_2
			8 -> "Callback - onOrientation: " + payload as t_2
			9 -> {
				val context = com.appodeal.ads.context.g_2.b.a.b
				val packageInfo = if (context != null) com.appodeal.ads.utils.app.a_2.g.getPackageInfo(context) else null
				// Without a context or package info, the name and version fall back to null and
				// the code to 0; they are later sent as the string "null".
				val packageInfoData = if (packageInfo != null) {
					Triple(packageInfo.packageName, packageInfo.versionName, packageInfo.versionCode)
				} else {
					Triple(null, null, 0)
				}
				val (appPackageName, appVersionName, appVersionCode) = packageInfoData
				val sessionData = com.appodeal.ads.utils.session.k_2.b.a.f()
				val ifa = E0_2.c(false)
				// With no session data the id is 0 and the UUID is the literal string "null".
				val sessionId = sessionData?.b?.a?.toLong() ?: 0L
				val sessionUuid = sessionData?.b?.b ?: "null"
				// Stored uptime plus the time elapsed since the session was last resumed
				val sessionUptime = if (sessionData != null) {
					val session = sessionData.b
					val resumedAt = session.h
					(if (resumedAt == 0L) 0L else SystemClock.elapsedRealtime() - resumedAt) + session.f
				} else {
					0L
				}
				val sessionStart = sessionData?.b?.d ?: 0L
				// App uptime uses the same resume offset as session uptime but adds the app-level
				// stored value. For example, resumed at 5000 ms, now 8000 ms, stored 10000 gives
				// 13000; a resume mark of 0 adds nothing.
				val appUptime = if (sessionData != null) {
					val session = sessionData.b
					val storedAppUptime = sessionData.a.c
					(if (session.h == 0L) 0L else SystemClock.elapsedRealtime() - session.h) + storedAppUptime
				} else {
					0L
				}
				val sessionTime = sessionData?.b() ?: 0L
				// The arguments are positional, so their order must match GeneralParams'
				// constructor.
				GeneralParams(
						ifa,
						sessionId,
						sessionUuid,
						sessionUptime,
						sessionStart,
						appUptime,
						sessionTime,
						appPackageName ?: "null",
						appVersionName ?: "null",
						appVersionCode,
						Appodeal.getSegmentId()
				)
			}

			10 -> BidonNetwork.a(payload as AdNetworkInitializationListener)
			11 -> com.appodeal.ads.context.b_2(payload as A0.i_2)
			12 -> {
				val nativeAdParams = payload as com.appodeal.ads.nativead.a_2
				// The params object is passed whole and also as four of its fields.
				E2_2(nativeAdParams, nativeAdParams.a, nativeAdParams.c, nativeAdParams.d, nativeAdParams.e)
			}

			13 -> {
				(payload as J_2).invoke()
				Unit
			}

			14 -> {
				// Adds a full-size transparent overlay view to the native ad container
				val container = payload as com.appodeal.ads.nativead.d_2
				val view = RelativeLayout(container.context)
				// The overlay fills the container apart from the margins.
				val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT)
				// The same margin is applied on all four sides, so the overlay is inset evenly.
				val margin = com.appodeal.ads.nativead.e_2.a
				params.setMargins(margin, margin, margin, margin)
				view.layoutParams = params
				val drawable = StateListDrawable()
				// Both states use Color.TRANSPARENT, so the overlay is transparent whether pressed or not.
				drawable.alpha = 100
				drawable.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(Color.TRANSPARENT))
				// The empty state set matches every state, so it must be added after the pressed
				// entry; StateListDrawable uses the first entry that matches.
				drawable.addState(IntArray(0), ColorDrawable(Color.TRANSPARENT))
				view.background = drawable
				container.addView(view)
				// The added overlay is returned so the caller can keep a reference to it.
				view
			}

			15 -> {
				val locationSource = payload as r2_2
				// The result of getLocation with the flag set to true is returned directly.
				locationSource.h.getLocation(locationSource.a, true)
			}

			16 -> com.appodeal.ads.regulator.shared.b_2(payload as com.appodeal.ads.regulator.shared.c_2)
			17 -> {
				val regulator = payload as o_2
				val isCoppa = n2_2.i()
				val isNonPersonalized = n2_2.e
				val consentState = regulator.b()
				// GDPR no consent applies only when consentState.a is true and consentState.b is
				// false. For example, a=true and b=true adds no GDPR flag.
				val isGdprNoConsent = consentState.a && !consentState.b
				val isCcpaOptOut = consentState.c
				// LinkedHashSet keeps the insertion order COPPA, NON_PERSONALIZED,
				// GDPR_NO_CONSENT, CCPA_OPT_OUT, and each flag appears at most once.
				val flags = LinkedHashSet<com.appodeal.ads.privacy.f_2>()
				if (isCoppa) {
					flags.add(com.appodeal.ads.privacy.f_2.COPPA)
				}
				if (isNonPersonalized) {
					flags.add(com.appodeal.ads.privacy.f_2.NON_PERSONALIZED)
				}
				if (isGdprNoConsent) {
					flags.add(com.appodeal.ads.privacy.f_2.GDPR_NO_CONSENT)
				}
				if (isCcpaOptOut) {
					flags.add(com.appodeal.ads.privacy.f_2.CCPA_OPT_OUT)
				}
				io.sentry.config.a_2.H(flags)
			}

			18 -> {
				// Audience bucket in 1..100, generated once and then persisted
				val storage = (payload as com.appodeal.ads.segments.d_2).a
				val keyValueStorage = storage.a
				// -1 marks a missing value, because a stored bucket is never below 1.
				val storedPart = keyValueStorage.c(com.appodeal.ads.storage.d_2.Default).getInt("part_of_audience", -1)
				val partOfAudience: Int? = if (storedPart == -1) null else storedPart
				if (partOfAudience != null) {
					partOfAudience
				} else {
					// nextInt(100) yields 0 to 99, so the bucket is 1 to 100; for example, 0
					// becomes 1 and 99 becomes 100.
					val generatedPart = Random().nextInt(100) + 1
					// The write is launched rather than awaited, so a second call before it
					// completes can draw a different bucket.
					val writeStorage = storage.a
					(writeStorage.b.value as CoroutineScope).launch(
							block = com.appodeal.ads.storage.j_2(writeStorage, generatedPart, null, 1))
					generatedPart
				}
			}

			// The dispatcher comes from the storage's lazily held value, and the name tags
			// coroutines started in this scope.
			19 -> CoroutineScope(((payload as com.appodeal.ads.storage.o_2).a.value as CoroutineDispatcher)
					.plus(CoroutineName("AdpKeyValueStorage")))
			20 -> {
				// Restores the stored app session, the saved sessions and starts a new session
				val sessionsInteractor = payload as com.appodeal.ads.utils.session.j_2
				val sessionRepository = sessionsInteractor.e
				val maxSessions = ((sessionsInteractor.a.f as StateFlow<*>).value as Number).toInt()
				val storage = (sessionRepository.b as Z5.t_2).b as com.appodeal.ads.storage.a_2
				val appStorage = storage.a
				val sessionStorage = storage.a
				val preferencesType = com.appodeal.ads.storage.d_2.Default
				// The first-launch timestamp decides whether a stored app session exists. When it
				// is absent, all counters are written as zero together with the current time.
				val firstLaunchTime: Long? = if (!appStorage.c(preferencesType).contains("first_ad_session_launch_time")) {
					null
				} else {
					appStorage.c(preferencesType).getLong("first_ad_session_launch_time", 0L)
				}
				val storedAppSession = if (firstLaunchTime != null) {
					// The id is stored as a Long and truncated to Int.
					val sessionId = appStorage.c(preferencesType).getLong("session_id", 0L).toInt()
					val appUptime = appStorage.c(preferencesType).getLong("app_uptime", 0L)
					val appUptimeMonotonic = appStorage.c(preferencesType).getLong("app_uptime_m", 0L)
					com.appodeal.ads.utils.session.a_2(sessionId, appUptime, appUptimeMonotonic, firstLaunchTime)
				} else {
					val currentTimeMillis = System.currentTimeMillis()
					appStorage.c(preferencesType).edit().putLong("first_ad_session_launch_time", currentTimeMillis)
							.putLong("session_id", 0L).putLong("app_uptime", 0L).putLong("app_uptime_m", 0L).apply()
					com.appodeal.ads.utils.session.a_2(0, 0L, 0L, currentTimeMillis)
				}
				// Each start increments the app session id; a stored 4 becomes 5, and a first
				// launch goes from 0 to 1.
				val appSession = storedAppSession.copy(a = storedAppSession.a + 1)
				LogExtKt.logInternal("SessionsInteractor", "Initial $appSession")
				val storedUuid = sessionStorage.c(preferencesType).getString("session_uuid", null)
				// A missing or blank UUID means there is no previous session to carry over.
				val storedSession = if (storedUuid != null && storedUuid.isNotBlank()) {
					val sessionId = sessionStorage.c(preferencesType).getLong("session_id", 0L).toInt()
					val sessionStartTs = sessionStorage.c(preferencesType).getLong("session_start_ts", 0L)
					val sessionStartTsMonotonic = sessionStorage.c(preferencesType).getLong("session_start_ts_m", 0L)
					val sessionUptime = sessionStorage.c(preferencesType).getLong("session_uptime", 0L)
					val sessionUptimeMonotonic = sessionStorage.c(preferencesType).getLong("session_uptime_m", 0L)
					com.appodeal.ads.utils.session.b_2(sessionId, storedUuid, sessionStartTs, sessionStartTsMonotonic,
							sessionUptime, sessionUptimeMonotonic, 0L, 0L, 0L)
				} else {
					null
				}
				val lastSessionList = if (storedSession != null) listOf(storedSession) else emptyList()
				// Any exception while reading or parsing the saved array becomes a failure, which
				// is later treated as an empty list.
				val sessionsResult: Result<List<com.appodeal.ads.utils.session.b_2>> = try {
					val storedJson = sessionStorage.c(preferencesType).getString("sessions_array", null)
					val restoredSessions = ArrayList<com.appodeal.ads.utils.session.b_2>()
					for (item in JsonExtKt.asList(JSONArray(storedJson))) {
						val restored = Z5.t_2.b(item as JSONObject)
						// Entries that Z5.t_2.b cannot turn into a session are skipped rather than
						// failing the whole list.
						if (restored != null) {
							restoredSessions.add(restored)
						}
					}
					LogExtKt.logInternal("SessionStorageInteractor", "Sessions list retrieved: $restoredSessions")
					Result.success(restoredSessions)
				} catch (e: Throwable) {
					Result.failure(e)
				}
				val storedSessions = sessionsResult.getOrNull()
				// The previous session is appended after the restored ones, then only the newest
				// maxSessions are kept. With three stored, one previous and a limit of 3, the
				// oldest stored entry is dropped. takeLast throws if the limit is negative.
				val sessions = ((storedSessions ?: emptyList()) + lastSessionList).takeLast(maxSessions)
				val currentTimeMillis = System.currentTimeMillis()
				val elapsedRealtime = SystemClock.elapsedRealtime()
				// The new session reuses the incremented app session id and records both
				// wall-clock and monotonic start times.
				val newSession = com.appodeal.ads.utils.session.b_2(appSession.a, UUID.randomUUID().toString(),
						currentTimeMillis, elapsedRealtime, 0L, 0L, currentTimeMillis, elapsedRealtime, 0L)
				val sessionState = com.appodeal.ads.utils.session.c_2(appSession, newSession, sessions)
				// Persisting the new state runs on the IO dispatcher without waiting, so the
				// returned flow already holds the state before it is saved.
				CoroutineScope(Dispatchers.IO + CoroutineName("ApdSessionsInteractor")).launch(
						block = g0_2(sessionRepository, sessionState, null, 9))
				MutableStateFlow(sessionState)
			}

			21 -> {
				val adRevenueHandler = payload as com.appodeal.appodeal_flutter.a_2
				// Kinds 21 to 25 follow one pattern: build an a6.n_2 from the handler's a.c and a
				// fixed name, register the handler on it, and return it.
				val channel = a6.n_2(adRevenueHandler.a.c, "appodeal_flutter/adrevenue")
				channel.b(adRevenueHandler)
				channel
			}

			22 -> {
				val bannerHandler = payload as com.appodeal.appodeal_flutter.f_2
				val channel = a6.n_2(bannerHandler.a.c, "appodeal_flutter/banner")
				channel.b(bannerHandler)
				channel
			}

			23 -> {
				val interstitialHandler = payload as p_2
				val channel = a6.n_2(interstitialHandler.a.c, "appodeal_flutter/interstitial")
				channel.b(interstitialHandler)
				channel
			}

			24 -> {
				val mrecHandler = payload as q_2
				val channel = a6.n_2(mrecHandler.a.c, "appodeal_flutter/mrec")
				channel.b(mrecHandler)
				channel
			}

			25 -> {
				val rewardedHandler = payload as r_2
				val channel = a6.n_2(rewardedHandler.a.c, "appodeal_flutter/rewarded")
				channel.b(rewardedHandler)
				channel
			}

			// Kinds 26 and 27 return a fresh iterator over the array or iterable payload.
			26 -> (payload as Array<*>).iterator()
			27 -> (payload as Iterable<*>).iterator()
			// Passes the callback through to AdRendererImpl.f and returns its result.
			28 -> AdRendererImpl.f(payload as Function0<Unit>)
			else -> LocationDataSourceImpl.a(payload as LocationDataSourceImpl)
		}
	}
}
