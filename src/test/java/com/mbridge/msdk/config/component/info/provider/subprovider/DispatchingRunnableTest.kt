/*
 * Checks, under Robolectric, DispatchingRunnable: built from an int kind and two objects, running
 * it hands the second object to the first according to the kind. Most tests run it once through r
 * and compare fields set on plain objects. Several kinds depend on the calling thread, so bg runs
 * them on a fresh thread without a Looper. Kind 21 installs a kind 22 runnable that undoes it when
 * run. Init, preferences, native scope and logger fixtures are static and shared, so tests read
 * their last or single entry.
 */
package com.mbridge.msdk.config.component.info.provider.subprovider

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable as BD
import android.preference.PreferenceManager
import android.view.Choreographer
import android.widget.ImageView
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.mbridge.msdk.config.component.wei.model.a_2
import com.mbridge.msdk.setting.i_2
import com.unity3d.ads.*
import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState.SKIPPED
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import creative.CreativeEventSource
import events.BrokenCreativeEvent
import executors.DefaultTaskExecutor
import extensions.ListExtensions
import initialization.*
import io.bidmachine.*
import io.bidmachine.protobuf.*
import io.sentry.*
import io.sentry.SentryLevel.*
import io.sentry.android.core.*
import io.sentry.android.core.anr.AnrProfilingIntegration
import io.sentry.android.core.anr.e_2 as e_2x
import io.sentry.android.core.internal.util.p_2
import io.sentry.android.ndk.b_2
import io.sentry.android.replay.l_2
import io.sentry.ndk.NativeScope
import io.sentry.f_2 as Bc
import java.io.*
import java.util.Date
import kotlinx.coroutines.*
import listeners.CreativeListenerWrapper
import logging.SdkLogger
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowDialog
import session.SessionSerializer
import storage.PreferencesProvider
import tracking.BrokenCreativeTracker

@RunWith(RobolectricTestRunner::class)
class DispatchingRunnableTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Builds and runs the runnable on the calling thread, so its effects can be checked right
     * after.
     */
    private fun r(k: Int, b: Any?, c: Any?) = DispatchingRunnable(k, b, c).run()
    /**
     * Starts and joins a plain thread, giving the code a thread with no Looper while still
     * finishing before the asserts.
     */
    private fun bg(f: () -> Unit) = Thread(f).run { start(); join() }
    /**
     * Fails unless exactly one entry was logged, then returns its level.
     */
    private fun lv(l: ILogger) = l.entries.single().first
    /**
     * Returns the last breadcrumb passed to the native scope.
     */
    private fun bc() = NativeScope.breadcrumbs.last()
    private fun act() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test fun forwards() {
        // Kinds 0 to 4 each store the second argument into the first: a context, a model, the
        // first bitmap of an array as the drawable, a shape as background, and a raw string.
        val e = e_2(); r(0, e, ctx); val w = WeiCpt(); val m = a_2(); r(1, w, m)
        val iv = ImageView(ctx); val bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val sh = com.mbridge.msdk.video.dynview.shape.a_2(); r(2, arrayOf(bm), iv); r(3, iv, sh)
        val s = i_2(); r(4, s, "{}"); var g = ""
        // Kinds 5, 10 and 11 call a listener with the string; g ending as "5p10m11n" shows each
        // ran once, in call order.
        r(5, IUnityAdsLoadListener { g += "5$it" }, "p"); r(10, InitializationListener { g += "10$it" }, "m")
        r(11, IUnityAdsInitializationListener { g += "11$it" }, "n")
        val bb = BiddingBaseManager(); val sg = BiddingSignals(); r(6, bb, sg); r(7, bb, "t")
        val so = ShowOperationState(); r(8, so, "p"); r(9, so, SKIPPED)
        val a = A0_2(); val rb = RequestExtension.Builder(); r(13, a, rb); val sm = SessionManager(); r(14, sm, ctx)
        // Kind 17 copies shutdownTimeoutMillis from the wrapped options as a Long, so 77 becomes
        // 77L.
        val o = SentryOptions().apply { shutdownTimeoutMillis = 77 }; val ex = e0_2(); r(17, B1_2(o), ex)
        // This three-argument constructor takes no kind, and running it stores s2 into s1.
        val s1 = i0_2(); val s2 = i0_2(); DispatchingRunnable(ActivityLifecycleIntegration(), s1, s2).run()
        val e2 = E_2(); r(20, e2, o.logger)
        // Kind 13 puts the A0_2 itself into the builder, and kind 20 hands over the options'
        // logger.
        assertEquals(listOf(ctx, m, bm, sh, "{}", "5p10m11n", sg, "t", "p", SKIPPED, a, ctx, 77L, s2, o.logger),
            listOf(e.context, w.model, (iv.drawable as BD).bitmap, iv.background, s.raw, g, bb.signals, bb.token,
                so.placementId, so.state, rb.sdk, sm.context, ex.timeoutMillis, s1.other, e2.logger))
    }

    @Test fun broken() {
        val t = BrokenCreativeTracker(); val ev = BrokenCreativeEvent()
        // Kind 12 passes the event through the wrapper to the tracker.
        r(12, CreativeEventSource(CreativeListenerWrapper(t)), ev); assertEquals(listOf(ev), t.events)
        // A source with no listener drops the event without throwing.
        r(12, CreativeEventSource(null), ev)
    }

    @Test fun init() {
        // A value stored before init should be read back by it.
        val dp = PreferenceManager.getDefaultSharedPreferences(ctx); dp.edit().putString(P0_2.e[1], "tc").commit()
        // Running kind 15 twice on the same object is allowed and sets the shared Debugger
        // context.
        val a = A0_2(); r(15, a, ctx); r(15, a, ctx); assertSame(ctx, Debugger.context)
        // The session store writes to the default shared preferences.
        assertSame(dp, (a.f.store as SessionSerializer).prefs)
        assertEquals(P0_2.e.toSet(), a.k.values.keys); assertEquals("tc", a.k.values[P0_2.e[1]])
        // A value written after init shows up in a.k.values, so those values follow the
        // preferences rather than a copy taken at start.
        dp.edit().putString(P0_2.e[4], "1YN").commit(); assertEquals("1YN", a.k.values[P0_2.e[4]])
        (ListExtensions.backgroundExecutor() as DefaultTaskExecutor).executor.submit {}.get()
        // The check follows blocking on an empty task submitted to the background executor; a
        // single ctx after two runs shows the start happened once.
        assertEquals(listOf(ctx), a.n.started)
        // A second A0_2 reads the same positive z as the first.
        val a2 = A0_2(); r(15, a2, ctx); assertTrue(a.z > 0); assertEquals(a.z, a2.z)
        assertTrue(NetworkRegistry.coreRegistrations > 0); assertSame(ctx, NetworkRegistry.initialized)
        // Waits for every coroutine launched in InitScope before the name check below.
        runBlocking { InitScope.scope.coroutineContext.job.children.toList().joinAll() }
        // The last run was launched with the coroutine name InitScope.
        assertEquals("InitScope", InitCoroutine.runs.last()[CoroutineName]!!.name)
    }

    @Test fun initFails() {
        // A String stored where init reads its first launch time makes it fail.
        PreferencesProvider.get(ctx).edit().putString("first_app_launch_ms", "x").commit()
        // The ClassCastException is logged to SdkLogger rather than thrown out of run.
        r(15, A0_2(), ctx); assertTrue(SdkLogger.errors.last() is ClassCastException)
    }

    @Test fun device() {
        val b = InitRequest.Builder(); val n = InitRequest.Builder()
        // Kind 16 copies model and hwv into the builder, and nulls stay null.
        r(16, DeviceInfo("M", "H"), b); r(16, DeviceInfo(null, null), n)
        assertEquals(listOf("M", "H", null, null), listOf(b.model, b.hwv, n.model, n.hwv))
    }

    @Test fun anr() {
        val i = AnrIntegration(); val o = SentryAndroidOptions()
        // The second run with other options leaves the first options in place, and the lock is
        // released after each run.
        r(19, i, o); r(19, i, SentryAndroidOptions()); assertSame(o, i.options); assertFalse(i.c.isLocked)
    }

    @Test fun anrFails() {
        val x = IllegalStateException(); val y = IOException(); val o = SentryAndroidOptions()
        // The registration step throws to show the lock is still released on failure.
        val i = object : AnrIntegration() { override fun a(o: SentryAndroidOptions) = throw x }
        assertSame(x, runCatching { r(19, i, o) }.exceptionOrNull()); assertFalse(i.c.isLocked)
        // This lock fails when closed, so both a body failure and a close failure happen in one
        // run.
        i.c = object : AutoClosableReentrantLock() { override fun d() = AutoCloseable { throw y } }
        // As with use on an AutoCloseable, the close failure y is attached as suppressed to x,
        // which is what propagates.
        runCatching { r(19, i, o) }; assertSame(y, x.suppressed.single())
    }

    @Test fun shake() {
        val ac = act(); val o = SentryOptions(); val fo = o.getFeedbackOptions(); var n = 0; val p = Runnable { n++ }
        // The handler already in the feedback options should be saved and later restored.
        fo.h = p; val i = FeedbackShakeIntegration(o); r(21, i, ac)
        // On the main thread, kind 21 shows a k0_2 dialog, sets i.e and keeps the previous handler
        // in i.f.
        val d = ShadowDialog.getLatestDialog(); assertTrue(d is k0_2 && d.isShowing); assertTrue(i.e); assertSame(p, i.f)
        val h = fo.h as DispatchingRunnable; assertEquals(22, h.kind)
        // While the dialog is up, a second run shows nothing new and keeps the kind 22 handler.
        r(21, i, ac); assertSame(h, fo.h); assertEquals(1, ShadowDialog.getShownDialogs().size)
        // Running the kind 22 handler puts p back, clears e and f, and calls p once.
        h.run(); assertSame(p, fo.h); assertFalse(i.e); assertNull(i.f); assertEquals(1, n)
        // Kind 23 shows the given dialog on a live activity.
        val k = k0_2(ac); r(23, k, ac); assertTrue(k.isShowing)
    }

    @Test fun shakeSkips() {
        val ac = act(); val o = SentryOptions(); val fo = o.getFeedbackOptions(); val p = Runnable {}; fo.h = p
        // Run from a thread without a Looper, kind 21 changes nothing and logs one ERROR.
        val i = FeedbackShakeIntegration(o); bg { r(21, i, ac) }
        assertFalse(i.e); assertNull(i.f); assertSame(p, fo.h); assertEquals(ERROR, lv(o.logger))
        // Once the activity is finishing, neither kind 21 nor kind 23 shows a dialog.
        val k = k0_2(ac); ac.finish(); r(21, i, ac); r(23, k, ac)
        assertFalse(i.e); assertFalse(k.isShowing); assertNull(ShadowDialog.getLatestDialog())
    }

    @Test fun profile() {
        // Kind 24 closes the object it is given.
        val m = e_2x(); r(24, AnrProfilingIntegration(ILogger()), m); assertTrue(m.closed)
    }

    @Test fun profileFails() {
        // Null is ignored without logging.
        val l = ILogger(); val i = AnrProfilingIntegration(l); r(24, i, null); assertTrue(l.entries.isEmpty())
        // An IOException from close is logged at WARNING instead of being thrown.
        r(24, i, object : e_2x() { override fun close() { throw IOException() } }); assertEquals(WARNING, lv(l))
    }

    @Test fun frames() {
        // On the main thread, kind 25 stores that thread's Choreographer.
        val p = p_2(); r(25, p, u_2()); assertSame(Choreographer.getInstance(), p.j)
    }

    @Test fun framesNoLooper() {
        // Choreographer.getInstance needs a Looper, so on this thread j stays null and one ERROR
        // is logged.
        val l = u_2(); val p = p_2(); bg { r(25, p, l) }
        assertNull(p.j); assertEquals(ERROR, lv(l))
    }

    @Test fun ndk() {
        // Timestamp 0, level WARNING and one data entry are used so each converted field can be
        // compared as a string.
        r(26, b_2(SentryOptions()), Bc(Date(0), WARNING, "m", "c", "t", mapOf("k" to 1)))
        // The level is lowercased, the time is written in UTC ISO 8601 with milliseconds, and the
        // data becomes a JSON string.
        assertEquals(listOf("warning", "m", "c", "t", "1970-01-01T00:00:00.000Z", "{\"k\":1}"), bc())
        // Kind 27 ignores its null first argument and hands both trace ids to the native scope.
        val t = R2_2(io.sentry.protocol.w_2(), T2_2()); r(27, null, t); assertEquals(t.a.id to t.b.id, NativeScope.trace)
    }

    @Test fun ndkData() {
        // A serializer that always throws shows whether serialization is attempted at all.
        val o = SentryOptions(); o.serializer = ISerializer { error("no") }; val b = b_2(o)
        r(26, b, Bc(Date(0), null, "a", null, null, emptyMap()))
        // Empty data never reaches the serializer: it gives null with nothing logged, and a null
        // level is still accepted.
        assertEquals("a", bc()[1]); assertNull(bc()[5]); assertTrue(o.logger.entries.isEmpty())
        r(26, b, Bc(Date(0), null, "b", null, null, mapOf("k" to 1)))
        // When data is present, serialization fails, the data slot is null and one ERROR is
        // logged; the breadcrumb is still sent.
        assertEquals("b", bc()[1]); assertNull(bc()[5]); assertEquals(ERROR, lv(o.logger))
    }

    @Test fun replay() {
        val f = File.createTempFile("rep", ""); val cs = io.sentry.android.replay.capture.f_2()
        // Kind 28 deletes the file and resets segmentId to -1.
        r(28, f, cs); assertFalse(f.exists()); assertEquals(-1, cs.segmentId)
        // Kind 29 runs the given action.
        var ran = false; r(29, l_2 { ran = true }, SentryOptions()); assertTrue(ran)
    }

    @Test fun replayFails() {
        val o = SentryOptions(); val x = IllegalStateException()
        // An exception thrown by the action is logged at ERROR with the throwable attached, not
        // rethrown.
        r(29, l_2 { throw x }, o); val (lv, _, t) = o.logger.entries.single(); assertEquals(ERROR, lv); assertSame(x, t)
    }
}
