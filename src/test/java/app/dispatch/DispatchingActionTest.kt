/*
 * Runs DispatchingAction with a payload and a kind number, then checks what that kind returns or
 * changes. Covered kinds include thread starts, payload pass-through, log text, general params,
 * overlays, privacy flags, audience part, sessions, Flutter channels and various hand-offs. The
 * act helper both builds and invokes the action, so each call runs its kind exactly once. Several
 * tests first set static state the action reads, such as g_2.b.a.b, E0_2.ifa, Appodeal.segment,
 * k_2.b.a.state and n2_2 fields.
 */
package app.dispatch

import a6.Binding
import a6.Messenger
import a6.n_2
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.RelativeLayout
import com.appodeal.ads.*
import com.appodeal.ads.adapters.bidon.BidonNetwork
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.context.g_2
import com.appodeal.ads.privacy.f_2.*
import com.appodeal.ads.regulator.o_2
import com.appodeal.ads.storage.d_2.Default
import com.appodeal.ads.utils.session.*
import com.appodeal.appodeal_flutter.p_2
import com.appodeal.appodeal_flutter.q_2
import com.appodeal.appodeal_flutter.r_2
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import java.lang.reflect.Proxy
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.bidon.sdk.databinders.location.LocationDataSourceImpl
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.appodeal.ads.context.b_2 as CtxB
import com.appodeal.ads.nativead.a_2 as NativeParams
import com.appodeal.ads.nativead.d_2 as Container
import com.appodeal.ads.nativead.e_2 as Margin
import com.appodeal.ads.regulator.shared.b_2 as SharedB
import com.appodeal.ads.regulator.shared.c_2 as SharedC
import com.appodeal.ads.segments.d_2 as Segments
import com.appodeal.ads.storage.a_2 as Storage
import com.appodeal.ads.storage.o_2 as KeyValue
import com.appodeal.appodeal_flutter.a_2 as Revenue
import com.appodeal.appodeal_flutter.f_2 as Banner
import io.sentry.config.a_2 as Flags

@RunWith(RobolectricTestRunner::class)
class DispatchingActionTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The payload is cast to the kind's expected type inside the call, so a mismatched payload
     * throws ClassCastException.
     */
    private fun act(p: Any?, kind: Int) = DispatchingAction(p, kind)()

    private fun store() = KeyValue(app, Dispatchers.Unconfined)

    /**
     * Kind 20 returns a StateFlow, and the test reads its current value as c_2; the settings flow
     * holds 3.
     */
    private fun sessions(kv: KeyValue) =
        (act(j_2(j_2.Settings(MutableStateFlow(3)), j_2.Repository(Z5.t_2(Storage(kv)))), 20) as StateFlow<*>).value as c_2

    private fun awaitSave(p: SharedPreferences, uuid: String) {
        // Polls up to 300 times at 10 ms each, about three seconds, because the uuid may be
        // written after sessions returns.
        repeat(300) { if (p.getString("session_uuid", null) != uuid) Thread.sleep(10) }
        assertEquals(uuid, p.getString("session_uuid", null))
    }

    @Test
    fun delayedStart() {
        // Kind 0 starts the thread only when isRunning is true and runnable is non-null; true with
        // a null runnable does not throw.
        val t = Thread {}
        act(DelayedStarter(false, t), 0)
        assertEquals(Thread.State.NEW, t.state)
        act(DelayedStarter(true, null), 0)
        act(DelayedStarter(true, t), 0)
        assertNotEquals(Thread.State.NEW, t.state)
    }

    @Test
    fun payloads() {
        // Kinds 1 and 6 return the payload itself, 26 iterates an array and 27 iterates a list;
        // kind 6 with a String throws.
        val l = listOf(1, 2)
        assertSame(l, act(l, 1))
        assertSame(l, act(l, 6))
        assertEquals(listOf("a", "b"), (act(arrayOf("a", "b"), 26) as Iterator<*>).asSequence().toList())
        assertEquals(l, (act(l, 27) as Iterator<*>).asSequence().toList())
        assertThrows(ClassCastException::class.java) { act("x", 6) }
    }

    @Test
    fun logMessages() {
        // Kinds 3, 4, 7 and 8 return message text that embeds the payload's toString.
        val e = Exception("x")
        assertEquals("Exception during showing MraidActivity: $e", act(e, 3))
        assertEquals("Exception during showing MraidInterstitial in MraidActivity: $e", act(e, 4))
        val err = Z2.b_2()
        assertEquals("Callback - onError: $err", act(err, 7))
        val o = c3.t_2()
        assertEquals("Callback - onOrientation: $o", act(o, 8))
    }

    @Test
    fun generalParams() {
        // Version name and code come from the shadowed package info; the session fields below use
        // start times 60 and 30 ms before now.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            versionName = "1.2"
            versionCode = 7
        }
        g_2.b.a.b = app
        E0_2.ifa = "ifa"
        Appodeal.segment = 3
        val now = SystemClock.elapsedRealtime()
        k_2.b.a.state = c_2(a_2(4, 0, 100, 0), b_2(4, "u", 1, now - 60, 0, 20, 0, now - 30, 0), emptyList())
        assertEquals(GeneralParams("ifa", 4, "u", 50, now - 60, 130, 60, app.packageName, "1.2", 7, 3), act(null, 9))
    }

    @Test
    fun generalParamsNone() {
        // With no context and no state, numbers fall back to 0 and text to the string "null"; only
        // the ifa is kept.
        g_2.b.a.b = null
        k_2.b.a.state = null
        E0_2.ifa = "i"
        Appodeal.segment = 0
        assertEquals(GeneralParams("i", 0, "null", 0, 0, 0, 0, "null", "null", 0, 0), act(null, 9))
    }

    @Test
    fun overlay() {
        val c = Container(app)
        Margin.a = 6
        // Kind 14 adds a match-parent RelativeLayout as the container's first child, with every
        // margin taken from Margin.a and a transparent colour state background.
        val v = act(c, 14) as RelativeLayout
        assertSame(v, c.getChildAt(0))
        val p = v.layoutParams as RelativeLayout.LayoutParams
        assertEquals(listOf(-1, -1, 6, 6, 6, 6), listOf(p.width, p.height, p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin))
        assertEquals(0, ((v.background as StateListDrawable).current as ColorDrawable).color)
    }

    @Test
    fun privacyFlags() {
        n2_2.coppa = true
        n2_2.e = false
        // The single-argument constructor and kind 17 both combine the regulator state with n2_2's
        // flags into a Flags set.
        assertEquals(setOf(COPPA, GDPR_NO_CONSENT), (DispatchingAction(o_2(o_2.State(true, false, false)))() as Flags).a)
        n2_2.coppa = false
        n2_2.e = true
        assertEquals(setOf(NON_PERSONALIZED, CCPA_OPT_OUT), (act(o_2(o_2.State(true, true, true)), 17) as Flags).a)
    }

    @Test
    fun audience() {
        val kv = store()
        val seg = Segments(Storage(kv))
        // Kind 18 picks a value in 1..100, stores it under part_of_audience, and returns the
        // stored value on a second run instead of a new one.
        val v = act(seg, 18) as Int
        assertTrue(v in 1..100)
        assertEquals(v, kv.c(Default).getInt("part_of_audience", -1))
        assertEquals(v, act(seg, 18))
    }

    @Test
    fun sessionsFirstRun() {
        val kv = store()
        val p = kv.c(Default)
        // A first run starts session 1 with zero uptime and an empty history; the first launch
        // time is the value written to preferences.
        val s = sessions(kv)
        assertEquals(a_2(1, 0, 0, p.getLong("first_ad_session_launch_time", -1)), s.a)
        assertEquals(listOf(0L, 0L), listOf(p.getLong("app_uptime", -1), p.getLong("app_uptime_m", -1)))
        assertTrue(s.c.isEmpty())
        assertEquals(1, s.b.a)
        awaitSave(p, s.b.b)
    }

    @Test
    fun sessionsRestore() {
        val kv = store()
        val p = kv.c(Default)
        p.edit().putLong("first_ad_session_launch_time", 9).putLong("session_id", 4).putLong("app_uptime", 8)
            .putString("session_uuid", "u").putLong("session_start_ts", 5)
            .putString("sessions_array", """[{"id":1,"uuid":"a"},{"uuid":"b"},{"id":3},{"id":2,"uuid":"c"}]""").apply()
        // The stored session 4 plus one gives 5, and uptime 8 and first launch 9 are read back.
        // History keeps "b" with id 0 and "c", drops "a" and the entry without a uuid, and appends
        // session 4 with start 5.
        val s = sessions(kv)
        fun b(id: Int, u: String, ts: Long = 0) = b_2(id, u, ts, 0, 0, 0, 0, 0, 0)
        assertEquals(a_2(5, 8, 0, 9), s.a)
        assertEquals(listOf(b(0, "b"), b(2, "c"), b(4, "u", 5)), s.c)
        assertNotEquals("u", s.b.b)
        awaitSave(p, s.b.b)
        // A corrupt sessions_array does not fail: the next run starts session 6 with only the
        // session saved just before in its history.
        p.edit().putString("sessions_array", "x").apply()
        val s2 = sessions(kv)
        assertEquals(6, s2.a.a)
        assertEquals(listOf(s.b.b), s2.c.map { it.b })
    }

    @Test
    fun flutterChannels() {
        val m = Messenger()
        val b = Binding(m)
        // Kinds 21 to 25 register each handler on its appodeal_flutter channel, in the order of
        // this list.
        listOf(Revenue(b) to "adrevenue", Banner(b) to "banner", p_2(b) to "interstitial", q_2(b) to "mrec", r_2(b) to "rewarded")
            .forEachIndexed { i, (h, name) ->
                val c = act(h, 21 + i) as n_2
                assertEquals("appodeal_flutter/$name", c.name)
                assertSame(h, m.handlers[c.name])
            }
    }

    @Test
    fun handOffs() {
        val a = Robolectric.buildActivity(FullScreenWebViewDisplay::class.java).setup().get()
        // Kind 2 returns null and marks the activity fully drawn once; 5 and 13 each call their
        // target once.
        assertNull(act(a, 2))
        assertEquals(1, a.fullyDrawn)
        val k = c3.k_2()
        act(k, 5)
        assertEquals(1, k.calls)
        val l = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdNetworkInitializationListener::class.java)) { _, _, _ -> null }
        act(l, 10)
        assertSame(l, BidonNetwork.listener)
        val i = A0.i_2()
        assertSame(i, (act(i, 11) as CtxB).a)
        val np = NativeParams("a", "c", "d", "e")
        val ad = act(np, 12) as E2_2
        assertEquals(listOf(np, "a", "c", "d", "e"), listOf(ad.a, ad.b, ad.c, ad.d, ad.e))
        val j = J_2()
        act(j, 13)
        assertEquals(1, j.calls)
        // The location is built only when the flag is true, so kind 15 must call the function with
        // true.
        val loc = act(r2_2(app) { c, f -> if (f) Location(c.packageName) else null }, 15) as Location
        assertEquals(app.packageName, loc.provider)
        val sc = SharedC()
        assertSame(sc, (act(sc, 16) as SharedB).a)
        // Kind 19 builds a scope named AdpKeyValueStorage that uses the store's Unconfined
        // dispatcher.
        val scope = act(store(), 19) as CoroutineScope
        assertEquals("AdpKeyValueStorage", scope.coroutineContext[CoroutineName]!!.name)
        assertSame(Dispatchers.Unconfined, scope.coroutineContext[ContinuationInterceptor])
        var ran = false
        // Kind 28 runs the lambda it is given, and kind 29 returns the system LocationManager.
        act({ ran = true }, 28)
        assertTrue(ran)
        assertSame(app.getSystemService(LocationManager::class.java), act(LocationDataSourceImpl(app), 29))
    }
}
