/*
 * Checks, under Robolectric, that ViewAdapter forwards each call to the object it wraps and
 * converts arguments and results on the way. Targets covered include a channel messenger, MRAID
 * and ad-event callbacks, a descriptor visitor, class lookups, flows, media periods, task and
 * bitmap callbacks, animation parameters, video tracking and format queries. Most tests build the
 * adapter through of, which passes the int argument 0. A few pass other values (8, 13), and the
 * int-only constructor creates its own target. Some fixtures are static lists shared across tests
 * (launchers, opened links, dialogs, error log), so tests clear them first or read only their last
 * entry.
 */
package app.overlay

import adcontent.*
import adevents.*
import adinfo.*
import adkit.*
import adlisten.*
import adresults.*
import android.app.*
import android.graphics.*
import android.graphics.drawable.*
import android.net.*
import android.os.*
import android.view.*
import android.view.View.MeasureSpec.*
import android.view.inputmethod.*
import android.widget.*
import animation.*
import bidadapter.*
import browser.*
import channels.*
import classdata.*
import classpackages.*
import clickresults.*
import com.appodeal.ads.utils.reflection.*
import common.*
import control.*
import descriptors.*
import dialogs.*
import helpers.*
import imageviews.*
import imaging.*
import io.bidmachine.*
import io.bidmachine.protobuf.rendering.*
import io.sentry.hints.*
import java.nio.*
import java.util.concurrent.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.*
import mapping.*
import media.*
import mraid.*
import mraidcallbacks.*
import mraidclicks.*
import mraiderrors.*
import names.*
import org.junit.Assert.assertEquals as eq
import org.junit.Assert.assertFalse as no
import org.junit.Assert.assertNull as nil
import org.junit.Assert.assertSame as same
import org.junit.Assert.assertTrue as yes
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.*
import reflection.*
import rendering.*
import safeflow.*
import source.*
import store.*
import support.*
import symbols.*
import tasks.*
import tracking.VastEvent.*
import uimode.*
import video.*

@RunWith(RobolectricTestRunner::class)
class ViewAdapterTest {
	private val app = RuntimeEnvironment.getApplication()
	private fun bmp(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
	// Wraps any target with the int argument 0, which most tests use; tests that need another
	// value call the constructor directly.
	private fun of(t: Any?) = ViewAdapter(t, 0)

	@Test fun messenger() {
		var ran = 0; val got = ArrayList<Any?>(); val m = ByteBuffer.allocate(1)
		// The queue counts how often work is dispatched through it and runs the task inline, so
		// the asserts stay synchronous.
		val q = a_2 { ran++; it.run() }; val va = of(ChannelMessenger(q))
		va.setMessageHandler("a") { b, r -> r!!.reply(b) }; va.send("a", m) { got += it }
		va.setMessageHandler("b", { b, _ -> got += b }, q); va.send("b", m)
		// Passing null removes the b handler, so the send that follows adds nothing. A send to a
		// channel with no handler still calls its reply callback, with null.
		va.setMessageHandler("b", null); va.send("b", m); va.send("none", m) { got += it }
		// got holds [m, m, null]: the reply from a echoes the buffer, b's handler records it, and
		// the unknown channel answers null. ran is 1 because only the handler registered with q
		// went through the queue, and the adapter hands back the messenger's own queue.
		eq(listOf(m, m, null), got); eq(1, ran); same(q, va.makeBackgroundTaskQueue(TaskQueueOptions()))
	}

	@Test fun mraid() {
		// These launch lists are static and outlive a test, so they are cleared for the click
		// counts below to start at zero.
		val pl = UrlOpener.primaryLauncher.launched; val sl = UrlOpener.secondaryLauncher.launched; pl.clear(); sl.clear()
		val clicks = ArrayList<Int>(); var loaded: View? = null
		val p = object : AdProcessCallback() {
			// Records how many browser and store launches had happened when the click arrived,
			// which shows the click callback fires before each launch.
			override fun processClicked(data: Any?) { clicks += pl.size + sl.size }
		}
		val cb = object : BidAdapter(p), MraidAdCallback, l0_2 { override fun N0(view: View) { loaded = view } }
		val va = ViewAdapter(cb); val v = MraidView(app); val cc = object : ClickCallback {}; val e = MraidError(3, "x")
		// One MraidError feeds both failure paths; onOpenBrowser and onOpenStore each report a
		// click before launching, and onOpenLink reports none.
		va.onLoadFailed(v, e); va.onShowFailed(v, e); va.onOpenBrowser(v, "a:b", cc); va.onOpenStore(v, "m:d", cc)
		va.onOpenLink(v, "u", cc); va.onShown(v); va.onLoaded(v); va.onRenderFailed(v, e)
		// MraidError(3, "x") becomes AdFailure(3, "x") on both load and show failure. clicks is
		// [0, 1] because the browser click is counted before any launch and the store click after
		// one.
		eq(listOf(AdFailure(3, "x")), cb.loadFailures); eq(cb.loadFailures, p.showFailures); eq(listOf(0, 1), clicks)
		eq(Triple(app, Uri.parse("a:b"), BrowserResult(cc, 0)), pl.last())
		eq(Triple(app, Uri.parse("m:d"), StoreResult(cc, 0)), sl.last())
		// Links go through UrlOpener.opened rather than a launcher, wrapped in a LinkCallback that
		// holds both the adapter's callback and the click callback.
		eq(Triple(app, "u", LinkCallback(cb, cc)), UrlOpener.opened.last())
		eq(listOf(1, 1), listOf(p.shows, cb.renderFailures)); same(v, loaded)
		val a = Robolectric.buildActivity(Activity::class.java).get(); val shown = DialogPresenter.shown
		// When the MraidView holds an activity, the details dialog is shown on it; for a view
		// built with only the application, the application context is used.
		va.onShowDetails(MraidView(app, a), AdDetails("")); same(a, shown.last().first)
		va.onShowDetails(v, AdDetails("")); same(app, shown.last().first)
	}

	@Test fun adEvents() {
		val f = AdEventForwarder(); val g = AdEventForwarder(); val b = of(g)
		val o = Ad(); val e = AdFailure(1, ""); val k = ClickData(); val d = AdDetails(""); val i = AdInfo(); val c = AdContent(); val r = AdReward()
		with(of(f)) {
			// Every call is paired or grouped so the received list can show which repeats are
			// dropped and which are delivered.
			onAdLoadFailed(o, e); onAdDetails(o, d); onAdInfo(o, i, c); onAdReward(o, r); onAdLoaded(o); onAdLoaded(o)
			onAdClicked(o, k); onAdClicked(o, k); onAdShowFailed(o, e); onAdShowFailed(o, e); onAdClosed(o); onAdClosed(o)
			onAdImpression(o); onAdViewed(o); onAdExpired(o); onAdExpired(o)
			// After destroyed is set, the info and reward calls that follow add no events to the
			// expected list.
			f.tracker.destroyed.set(true); onAdInfo(o, i, c); onAdReward(o, r)
		}
		b.onAdShown(o); b.onAdShowFailed(o, e); b.onAdImpression(o); b.onAdImpression(o)
		val h = AdEventForwarder(); of(h).onAdViewed(o); of(h).onAdClosed(o)
		// Nothing reaches received until the main looper runs, which shows each event is posted
		// rather than delivered inline.
		yes(f.received.isEmpty()); shadowOf(Looper.getMainLooper()).idle()
		val s = StateEvent(f); val p = PayloadEvent(0, f, k)
		// Twelve events come from the sixteen calls made before destroyed was set; both clicks
		// arrive as separate PayloadEvents with kind 0, while load and show failures carry kinds 0
		// and 1.
		eq(listOf(FailureEvent(f, e, 0), PayloadEvent(2, f, d), InfoEvent(f, i, c, 0), PayloadEvent(1, f, r), s, p, p,
			FailureEvent(f, e, 1), s, LifecycleEvent(f, 0), s, LifecycleEvent(f, 2)), f.received)
		// Besides the posted events, the tracker records codes 8, 11 and 12 and the forwarder's
		// timer is cancelled.
		eq(listOf(8, 11, 12), f.tracker.recorded); yes(f.timer.cancelled.get())
		// g got a show then a show failure; only one show-related event and one impression come
		// through for two impression calls.
		eq(listOf(LifecycleEvent(g, 1), StateEvent(g)), g.received)
		eq(listOf(StateEvent(h), LifecycleEvent(h, 0)), h.received)
	}

	@Test fun descriptors() {
		val k = Container(); val va = ViewAdapter(k); val r = ReceiverSymbol(); val u = Unit
		val c = ConstructorSymbol(); val g = GetterSymbol(); val s = SetterSymbol(); val f = FunctionSymbol()
		// Function, constructor, getter and setter symbols each become a FunctionRef holding the
		// adapter's container and the visited symbol.
		val refs = listOf(va.visitFunction(f, u), va.visitConstructor(c, u), va.visitGetter(g, u), va.visitSetter(s, u))
		eq(listOf(f, c, g, s).map { k to it }, refs.map { (it as FunctionRef).container to it.descriptor })
		// n picks the receivers: -1 gives only a context receiver, 0 none, 1 one receiver, 2 two;
		// v chooses the mutable variants.
		fun p(v: Boolean, n: Int) =
			va.visitProperty(PropertySymbol(v, r.takeIf { n > 0 }, r.takeIf { n > 1 }, listOfNotNull(r.takeIf { n < 0 })), u)!!::class
		val want = listOf(ContextProperty::class, Property0Ref::class, Property1Ref::class, Property2Ref::class,
			MutableContextProperty::class, MutableProperty0Ref::class, MutableProperty1Ref::class, MutableProperty2Ref::class)
		// Trace for n = 2 and v = true: both receivers are set and the context list is empty,
		// giving MutableProperty2Ref; a context receiver with none of the others gives
		// ContextProperty.
		eq(want, listOf(false, true).flatMap { v -> (-1..2).map { p(v, it) } })
		// The drop removes the visit prefix, and !in on a String checks for a substring, so this
		// keeps every visit method outside the five handled kinds.
		val rest = DescriptorVisitor::class.java.methods.filter { it.name.drop(5) !in "Function Property Constructor Getter Setter" }
		// All eight remaining visit methods return null when given a fresh instance of their first
		// parameter type.
		yes(rest.size == 8 && rest.all { it.invoke(va, it.parameterTypes[0].newInstance(), u) == null })
	}

	@Test fun classLookup() {
		val pk = FqName("a.b"); val key = ClassKey(pk, FqName("C")); val data = ClassData(); val mv = MetadataVersion()
		// The fragment and the part that answers null come before the part that knows the key, so
		// the lookup has to pass over them.
		val parts = listOf(PackageFragment(pk), PackagePart(pk) { null }, PackagePart(pk) { if (it == key) data else null })
		val va = of(PackageProvider(parts))
		// A name that no part knows gives null, not an exception.
		same(data, va.findClassData(key)); nil(va.findClassData(ClassKey(pk, FqName("D"))))
		// The dotted nested name ViewAdapter.Companion is loaded as the binary name
		// ViewAdapter$Companion under the package.
		val res = of(javaClass.classLoader).findKotlinClass(ClassKey(FqName("app.overlay"), FqName("ViewAdapter.Companion")), mv)
		eq(ViewAdapter.Companion::class.java, res!!.kotlinClass.klass)
		val asked = ArrayList<String>()
		// Passing null as parent leaves this override as the only lookup, so asked records exactly
		// the names tried.
		val cl = object : ClassLoader(null) {
			override fun loadClass(name: String): Class<*> { asked += name; throw ClassNotFoundException() }
		}
		// With an empty package the loader is asked for A$B with no leading dot, and its
		// ClassNotFoundException turns into null.
		nil(of(cl).findKotlinClass(ClassKey(FqName(""), FqName("A.B")), mv)); eq(listOf("A\$B"), asked)
	}

	@Test fun flows() {
		var col: CheckedCollector? = null; val got = ArrayList<Any?>()
		// The block emits 3 and then fails, to show that a value sent before the error still
		// arrives.
		val b: suspend (FlowCollector<Any?>) -> Unit = { col = it as CheckedCollector; it.emit(3); error("x") }
		runBlocking {
			eq(listOf(1, 2), ViewAdapter(flowOf(1, 2), 13).toList())
			// The failure from the block escapes collect unchanged, message included.
			eq("x", runCatching { ViewAdapter(b).collect { got += it } }.exceptionOrNull()?.message)
		}
		// The CheckedCollector is released even though collection ended with an exception.
		eq(listOf(3), got); yes(col!!.released)
	}

	@Test fun corruption() {
		val f: (Any?) -> Any? = { (it as StoreCorruption).message + 1 }
		// The handler receives the StoreCorruption itself and its result is returned unchanged:
		// "bad" plus 1 gives "bad1".
		eq("bad1", ViewAdapter(f).handle(StoreCorruption("bad", null)))
	}

	@Test fun merging() {
		val (a, b, c) = List(3) { TrackSet() }; val seen = ArrayList<Any>()
		fun cp(vararg g: TrackSet) = ChildPeriod().apply { trackGroups = TrackGroupList(g) }
		val cb = object : PeriodCallback {
			override fun onPrepared(period: MergingPeriod) { seen += "p" to period }
			override fun onContinueLoadingRequested(loader: MergingPeriod) { seen += "c" to loader }
		}
		// The first child offers groups a and b and the second offers c, so the merged order shows
		// children are read in list order.
		val p1 = cp(a, b); val mp = MergingPeriod(cb, listOf(p1, cp(c))); val va = of(mp)
		// After one of the two children is ready there are still no merged track groups; the
		// second call completes the merge.
		va.onChildPrepared(); nil(mp.trackGroups); va.onChildPrepared(); va.onContinueLoadingRequested(p1)
		val g = mp.trackGroups!!
		// onPrepared fires once, and a child's continue-loading request reaches the callback as
		// the merging period, not the child.
		eq(listOf(a, b, c), (0 until g.length).map(g::groupAt)); eq(listOf("p" to mp, "c" to mp), seen)
	}

	@Test fun tasks() {
		// got starts as an empty list, so a later nil check shows the callback really received
		// null.
		var got: List<Task>? = listOf(); val cb = TaskCallback { got = it }; val va = ViewAdapter(cb, 8)
		// With the int argument 0, onTask hands the callback null instead of the task.
		of(cb).onTask(Task("e", "u")); nil(got)
		// With 8, a permission wrapping a response of EventTasks becomes a list of Tasks with the
		// same two strings.
		va.onSuccess(RenderingTaskPermission(RenderingTaskResponse(listOf(EventTask("e", "u")))))
		eq(listOf(Task("e", "u")), got); va.onSuccess(null); nil(got)
		val iv = ImageView(app); val bm = bmp(2, 2)
		// The bitmap is set on the held ImageView as a BitmapDrawable.
		of(ImageHolder(iv)).onSuccess(bm); same(bm, (iv.drawable as BitmapDrawable).bitmap)
	}

	@Test fun bitmaps() {
		val subs = ArrayList<BitmapDelivery>(); val done = ArrayList<Any?>(); val src = bmp(1000, 800)
		// Two targets, a scale of 2.5, a delivery function that accepts every bitmap, and a done
		// callback.
		val job = BitmapJob(listOf("a", "b"), 2.5, { subs += it; true }, 0) { done += it }
		of(job).onBitmapReady(src)
		val out = subs[0].bitmap
		// 1000 x 800 divided by 2.5 gives 400 x 320.
		eq(listOf("a", "b"), subs.map { it.target }); eq(400 to 320, out.width to out.height)
		// The source is recycled once scaled, both targets share one scaled bitmap, and success
		// never calls done.
		yes(src.isRecycled && subs[1].bitmap === out && done.isEmpty())
		val rej = BitmapJob(listOf("a"), 1.0, { false }, 1) { done += it }; val vr = of(rej)
		// A delivery that is refused leaves nothing pending.
		vr.onBitmapReady(bmp(9, 9)); yes(rej.pending.isEmpty()); vr.onBitmapFailed()
		val b = bmp(9, 9)
		// Across the four calls on the rejecting job, done receives 1 exactly twice, and a bitmap
		// arriving after cancellation is recycled.
		rej.cancelled.set(true); vr.onBitmapReady(b); vr.onBitmapFailed()
		yes(b.isRecycled); eq(listOf(1, 1), done); eq(2, subs.size)
	}

	@Test fun animations() {
		val v = View(app); val ap = EventType.Appear; val dis = EventType.Disappear
		// Measuring gives the view a 300 x 200 size, and translationY 5 shows which steps keep or
		// reset the vertical offset.
		v.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(200, EXACTLY)); v.translationY = 5f
		val va = ViewAdapter(AnimationParams(mapOf(ap to AnimationSettings(2, Direction.Left), dis to AnimationSettings(2, null))))
		// Appearing with Left ends at 0, 0 and starts one width (300) to the left, keeping y at 5.
		eq(ViewState(1f, 0f, 0f), va.toState(v, ap)); eq(ViewState(1f, -300f, 5f), va.fromState(v, ap))
		// Disappearing with no direction ends one width to the right, and its start state is the
		// view as it stands.
		eq(ViewState(1f, 300f, 5f), va.toState(v, dis)); eq(ViewState(v), va.fromState(v, dis))
		// Type 1 starts with a first value of 0 and no offset, while type 2 keeps it at 1.
		eq(ViewState(0f, 0f, 5f), ViewAdapter.startState(v, 1, null))
		// Type 2 with Top starts one height (200) above.
		eq(ViewState(1f, 0f, -200f), ViewAdapter.startState(v, 2, Direction.Top))
		// Update has no settings in the map and throws BranchMismatch.
		yes(runCatching { va.toState(v, EventType.Update) }.exceptionOrNull() is BranchMismatch)
	}

	@Test fun deviceStatus() {
		val v = View(app); val va = of(v)
		fun none() = va.deviceStatus(v).getBoolean("noOutputDevice")
		// UiModes.context must be set before the query; a default Robolectric device reports an
		// output device.
		UiModes.context = app; no(none())
		shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(4)
		// Mode type 4 together with the leanback feature makes noOutputDevice true.
		shadowOf(app.packageManager).setSystemFeature("android.software.leanback", true); yes(none())
	}

	@Test fun progress() {
		val t = VideoTracker("v", VideoConfig(5, 2)); val va = of(t)
		// The first call, with a third argument of 5, leaves the tracker not skippable.
		va.onProgress(0.1f, 100, 5); no(t.state.skippable)
		for (p in listOf(20f, 30f, 60f, 60f, 80f, 99f)) va.onProgress(p, 100, 6)
		// The repeated 60 adds no second midpoint: each quartile event appears once, in order, and
		// 99 adds none.
		yes(t.state.skippable); eq(listOf(start, firstQuartile, midpoint, thirdQuartile), t.events)
	}

	@Test fun hideKeyboard() {
		val v = View(app); val imm = app.getSystemService(InputMethodManager::class.java)!!
		imm.showSoftInput(v, 0); yes(shadowOf(imm).isSoftInputVisible)
		// Hiding works from a view's window token, and a null view is accepted without throwing.
		of(v).hideKeyboard(); of(null).hideKeyboard(); no(shadowOf(imm).isSoftInputVisible)
	}

	@Test fun formats() {
		val va = of(object : Delegate {})
		fun s(m: String?) = va.supportsFormat(MediaFormat(m))
		// At the default SDK, AVIF, HEIC and PNG give 4, an unknown image subtype gives 1, and
		// non-image or null types give 0.
		eq(listOf(4, 4, 4, 1, 0, 0), listOf("image/avif", "image/heic", "image/png", "image/x", "text/x", null).map(::s))
		// Lowering SDK_INT to 25 turns AVIF and HEIF support off while JPEG stays at 4.
		ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 25)
		eq(listOf(1, 1, 4), listOf("image/avif", "image/heif", "image/jpeg").map(::s))
		// The delegate reports crypto type 1, the shared scheme UUID, no crypto config and no
		// secure decoder.
		eq(listOf(1, Identifiers.uuid, null, false), with(va) { listOf(cryptoType(), schemeUuid(), cryptoConfig(), requiresSecureDecoder("")) })
		same(va.target, va.delegate())
	}

	@Test fun values() {
		val va = ViewAdapter(11)
		// Floats pass through, the Int 3 becomes 3f, numeric strings are parsed, and null stays
		// null.
		eq(listOf(2.5f, 3f, 2.5f, null), listOf(2.5f, 3, "2.5", null).map(va::floatValue))
		// An unparsable string gives null and logs its NumberFormatException to ErrorLog.
		nil(va.floatValue("x")); yes(ErrorLog.logged.last() is NumberFormatException); eq("7", va.stringValue(7))
	}

	@Test fun kinds() {
		// The int-only constructor picks a target type: 11 gives a j_2, 12 a CopyOnWriteArrayList,
		// 18 none, 19 a HashSet.
		yes(ViewAdapter(11).target is j_2); yes(ViewAdapter(12).target is CopyOnWriteArrayList<*>)
		nil(ViewAdapter(18).target); yes(ViewAdapter(19).target is HashSet<*>)
		// 3 builds PeriodSlots with four slots.
		eq(4, (ViewAdapter(3).target as PeriodSlots).slots.size)
	}
}
