/*
 * Packs many unrelated deferred callbacks into one Runnable type. A constructor stores an integer
 * selector and two untyped slots, and run() later switches on the selector, casts the slots to the
 * types that branch expects, and either forwards them to a static helper or performs a short
 * inline sequence. Callers must pair each selector with objects of matching types, because nothing
 * is checked until run() executes. Some branches cooperate through mutable fields on their
 * targets: branch 21 builds a branch 22 instance that later restores the callback 21 replaced. Any
 * selector outside 0 to 28 falls through to the final task-running branch.
 */
package com.mbridge.msdk.config.component.info.provider.subprovider

import session.SessionSerializer

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.view.Choreographer
import android.widget.ImageView

import com.mbridge.msdk.config.component.wei.WeiCpt
import com.mbridge.msdk.setting.i_2
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.core.properties.SdkProperties

import creative.CreativeEventSource

import events.BrokenCreativeEvent

import executors.DefaultTaskExecutor

import extensions.ListExtensions

import files.FileUtils

import initialization.InitCoroutine
import initialization.InitScope

import io.bidmachine.A0_2
import io.bidmachine.AdRequest
import io.bidmachine.Debugger
import io.bidmachine.DeviceInfo
import io.bidmachine.E0_2
import io.bidmachine.I0_2
import io.bidmachine.NetworkRegistry
import io.bidmachine.P0_2
import io.bidmachine.SessionManager
import io.bidmachine.b0_2
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.RequestExtension
import io.sentry.B1_2
import io.sentry.ILogger
import io.sentry.R2_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.E_2
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.anr.AnrProfilingIntegration
import io.sentry.android.core.internal.util.p_2
import io.sentry.android.core.k0_2
import io.sentry.android.core.u_2
import io.sentry.e0_2
import io.sentry.i0_2
import io.sentry.ndk.NativeScope

import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch

import listeners.CreativeListenerWrapper

import logging.SdkLogger

import preferences.Decoder

import storage.PreferencesProvider

import tracking.BrokenCreativeTracker

/**
 * Runnable that performs one of several deferred actions, chosen by [kind],
 * on the target [target] with the argument [argument].
 */
class DispatchingRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Always builds action 18, with the two scopes as target and argument; the integration argument is not
     * kept.
     */
    constructor(
        integration: ActivityLifecycleIntegration,
        scope: i0_2?,
        otherScope: i0_2?
    ) : this(18, scope, otherScope)

    /**
     * No branch returns a value, and only some branches catch their own exceptions. Failures in
     * the others, and the rethrow in branch 19, reach whoever calls run().
     */
    override fun run() {
        // target and argument are cast to the types expected for kind, so a mismatched pair throws
        // ClassCastException when run.
        when (kind) {

            0 -> {
                e_2.a(target as e_2, argument as Context)
            }

            1 -> {
                WeiCpt.g(target as WeiCpt, argument as com.mbridge.msdk.config.component.wei.model.a_2)
            }

            2 -> {
                com.mbridge.msdk.config.dynamic.utils.image.b_2.b(target as Array<Bitmap>, argument as ImageView)
            }

            3 -> {
                com.mbridge.msdk.config.dynamic.utils.image.b_2.i(target as ImageView, argument as com.mbridge.msdk.video.dynview.shape.a_2)
            }

            4 -> {
                // Unlike most branches, this one passes the argument first and the target second
                // to the static helper.
                val setting = target as i_2
                i_2.a(argument as String, setting)
            }

            5 -> {
                UnityAdsImplementation.c(target as IUnityAdsLoadListener, argument as String)
            }

            6 -> {
                BiddingBaseManager.a(target as BiddingBaseManager, argument as BiddingSignals)
            }

            7 -> {
                BiddingBaseManager.b(target as BiddingBaseManager, argument as String)
            }

            8 -> {
                ShowOperationState.b(target as ShowOperationState, argument as String)
            }

            9 -> {
                ShowOperationState.d(target as ShowOperationState, argument as UnityAds.UnityAdsShowCompletionState)
            }

            10 -> {
                SdkProperties.c(target as InitializationListener, argument as String)
            }

            11 -> {
                SdkProperties.b(target as IUnityAdsInitializationListener, argument as String)
            }

            12 -> {
                val source = target as CreativeEventSource
                val brokenCreativeEvent = argument as BrokenCreativeEvent
                // With no listener attached the broken-creative event is dropped without any
                // tracking call.
                val listener = source.listener
                if (listener != null) {
                    ((listener as CreativeListenerWrapper).delegate as BrokenCreativeTracker).track(brokenCreativeEvent)
                }
            }

            13 -> {
                AdRequest.b(target as A0_2, argument as RequestExtension.Builder)
            }

            14 -> {
                SessionManager.a(target as SessionManager, argument as Context)
            }

            15 -> {
                // SDK initialization on the given context; any failure is only logged.
                val bidMachine = target as A0_2
                val context = argument as Context
                try {
                    Debugger.setup(context)
                    val storeHolder = bidMachine.f
                    // Puts a SessionSerializer over the app's default shared preferences into the
                    // store slot of the holder in field f.
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    val serializer = SessionSerializer(defaultSharedPreferences, 27)
                    storeHolder.store = serializer
                    val preferenceTracker = bidMachine.k
                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    // The listener is registered before the loop, which then passes each of the
                    // first seven entries of P0_2.e to the tracker's b method with the same
                    // preferences. The tracked keys are therefore processed once up front, and
                    // P0_2.e must hold at least seven entries or the loop throws.
                    sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceTracker.b as E0_2)
                    val trackedKeys = P0_2.e
                    for (i in 0 until 7) {
                        preferenceTracker.b(sharedPreferences, trackedKeys[i])
                    }
                    val networkStarter = bidMachine.n
                    // compareAndSet lets only the first run that finds the flag false schedule the
                    // b0_2 start task on the background executor. Every later run sees true and
                    // skips scheduling.
                    if ((networkStarter.b as AtomicBoolean).compareAndSet(false, true)) {
                        val taskExecutor = ListExtensions.backgroundExecutor()
                        val startTask = b0_2(networkStarter, context, 1)
                        val defaultExecutor = taskExecutor as DefaultTaskExecutor
                        try {
                            defaultExecutor.executor.execute(startTask)
                        } catch (e: Throwable) {
                            // Scheduling failures are ignored.
                        }
                    }
                    val lifecycle = bidMachine.B
                    lifecycle.a(I0_2(lifecycle.c, 0))
                    // z holds the first-launch time and is filled only while it is still zero. On
                    // a fresh install the stored key is absent, so the read returns 0, the current
                    // clock value is written back, and every later init reads that same stored
                    // value.
                    if (bidMachine.z == 0L) {
                        val appPreferences = PreferencesProvider.get(context)
                        var firstLaunchMs = Decoder.getLong(appPreferences, "first_app_launch_ms", 0L)
                        if (firstLaunchMs == 0L) {
                            firstLaunchMs = System.currentTimeMillis()
                            Decoder.putLong(appPreferences, "first_app_launch_ms", firstLaunchMs)
                        }
                        bidMachine.z = firstLaunchMs
                    }
                    bidMachine.r.initialize(context)
                    // Core networks are registered before initializeNetworksAsync runs with the
                    // same context.
                    NetworkRegistry.registerCoreNetworks()
                    NetworkRegistry.initializeNetworksAsync(context, null)
                    bidMachine.h()
                    bidMachine.B.c()
                    SdkLogger.log("BidMachine", "Init Kt")
                    // The init coroutine is launched last, so it starts only if every step above
                    // returned without throwing; otherwise control jumps to the error logger and
                    // the coroutine is never launched.
                    InitScope.scope.launch(block = InitCoroutine(2, null))
                } catch (e: Throwable) {
                    SdkLogger.logError(e)
                }
            }

            16 -> {
                val deviceInfo = target as DeviceInfo
                val builder = argument as InitRequest.Builder
                val model = deviceInfo.getModel()
                // Protobuf builder setters throw on null, so model and hardware version are each
                // copied only when present. A missing value leaves that builder field unset.
                if (model != null) {
                    builder.setModel(model)
                }
                val hwv = deviceInfo.getHWV()
                if (hwv != null) {
                    builder.setHwv(hwv)
                }
            }

            17 -> {
                // Reads the shutdown timeout from the options returned by owner.c() and hands it
                // to method a of the argument object.
                val owner = target as B1_2
                (argument as e0_2).a(owner.c().getShutdownTimeoutMillis())
            }

            18 -> {
                // The secondary constructor creates this branch, with its two scope parameters as
                // target and argument.
                ActivityLifecycleIntegration.c(target as i0_2, argument as i0_2)
            }

            19 -> {
                val integration = target as AnrIntegration
                val options = argument as SentryAndroidOptions
                // Held like a try-with-resources block: always closed, close errors suppressed.
                val lock = integration.c.d()
                try {
                    // Method a runs with the options only while flag b is false, and the check
                    // happens after the lock is taken.
                    if (!integration.b) {
                        integration.a(options)
                    }
                } catch (e: Throwable) {
                    try {
                        lock.close()
                    } catch (closeError: Throwable) {
                        e.addSuppressed(closeError)
                    }
                    throw e
                }
                // On the normal path the lock is closed here, after the try block, so it is closed
                // exactly once whether or not the body throws.
                lock.close()
            }

            20 -> {
                (target as E_2).c(argument as ILogger)
            }

            21 -> {
                val integration = target as FeedbackShakeIntegration
                val activity = argument as Activity
                // Flag e blocks a second dialog while one is already pending. Finishing or
                // destroyed activities are skipped because Android cannot attach a dialog window
                // to them.
                if (!integration.e && !activity.isFinishing && !activity.isDestroyed) {
                    try {
                        integration.e = true
                        // The current feedback callback h is saved in f and replaced with a branch
                        // 22 runnable holding that same value. Dismissal can then restore and run
                        // the original callback.
                        val previous = integration.c.getFeedbackOptions().h
                        integration.f = previous
                        integration.c.getFeedbackOptions().h = DispatchingRunnable(22, integration, previous)
                        k0_2(activity).show()
                    } catch (e: Throwable) {
                        // On failure the setup is undone: the flag is cleared, h is restored from
                        // f, f is cleared, and the error is logged rather than rethrown.
                        integration.e = false
                        integration.c.getFeedbackOptions().h = integration.f
                        integration.f = null
                        integration.c.getLogger().g(SentryLevel.ERROR, "Failed to show feedback dialog on shake.", e)
                    }
                }
            }

            22 -> {
                val integration = target as FeedbackShakeIntegration
                val previous = argument as Runnable?
                integration.e = false
                integration.c.getFeedbackOptions().h = previous
                if (previous != null) {
                    previous.run()
                }
                integration.f = null
            }

            23 -> {
                val dialog = target as k0_2
                val activity = argument as Activity
                // Uses the same lifecycle guard as branch 21 but checks no pending-dialog flag.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.show()
                }
            }

            24 -> {
                val integration = target as AnrProfilingIntegration
                val profileManager = argument as io.sentry.android.core.anr.e_2?
                if (profileManager != null) {
                    try {
                        profileManager.close()
                    } catch (e: IOException) {
                        integration.i.j(SentryLevel.WARNING, "Failed to close AnrProfileManager")
                    }
                }
            }

            25 -> {
                val frameTracker = target as p_2
                val logger = argument as u_2
                try {
                    // Choreographer.getInstance requires a thread with a Looper. If the call
                    // throws, j keeps its previous value and the error is logged instead of
                    // propagated.
                    frameTracker.j = Choreographer.getInstance()
                } catch (e: Throwable) {
                    logger.g(
                        SentryLevel.ERROR,
                        "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                        e
                    )
                }
            }

            26 -> {
                val observer = target as io.sentry.android.ndk.b_2
                val breadcrumb = argument as io.sentry.f_2
                val options = observer.a
                val level = breadcrumb.i
                // A null level yields a null name. Otherwise the enum name is lower-cased with
                // Locale.ROOT so the result does not vary with the device locale; for example,
                // ERROR becomes error.
                val levelName = level?.name?.lowercase(Locale.ROOT)
                val timestamp = ListExtensions.formatTimestamp(breadcrumb.b())
                // serializedData stays null when the data map is empty or serialization throws.
                // The breadcrumb is still sent in either case.
                var serializedData: String? = null
                try {
                    val data = breadcrumb.f
                    if (!data.isEmpty()) {
                        serializedData = options.getSerializer().a(data)
                    }
                } catch (e: Throwable) {
                    options.getLogger().f(SentryLevel.ERROR, e, "Breadcrumb data is not serializable.")
                }
                val message = breadcrumb.d
                val category = breadcrumb.g
                val type = breadcrumb.e
                // Arguments go to the native call in this fixed order: level, message, category,
                // type, timestamp, data.
                NativeScope.nativeAddBreadcrumb(levelName, message, category, type, timestamp, serializedData)
            }

            27 -> {
                // Only the argument is used; the target slot is ignored. Both identifiers reach
                // the native layer as their toString forms.
                val traceContext = argument as R2_2
                val traceId = traceContext.a.toString()
                val spanId = traceContext.b.toString()
                NativeScope.nativeSetTrace(traceId, spanId)
            }

            28 -> {
                val file = target as File
                val captureStrategy: io.sentry.android.replay.capture.c_2 = argument as io.sentry.android.replay.capture.f_2
                // The file is deleted before k is called with -1 on the capture strategy.
                FileUtils.delete(file)
                captureStrategy.k(-1)
            }

            else -> {
                // This branch catches every selector not matched above, including negatives and
                // values above 28. An exception thrown by the task is logged at error level and
                // swallowed.
                val task = target as io.sentry.android.replay.l_2
                val options = argument as SentryOptions
                try {
                    task.run()
                } catch (e: Throwable) {
                    options.getLogger()
                        .g(SentryLevel.ERROR, "Failed to execute task ReplayIntegration.finalize_previous_replay", e)
                }
            }

        }
    }
}
