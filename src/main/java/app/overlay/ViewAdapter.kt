/*
 * ViewAdapter plays many callback roles from one class: the integer kind chosen at construction
 * decides what target holds, and each interface method casts target to the type it needs, so
 * calling a method that does not match the constructed role throws. Ad listener callbacks become
 * events posted to the main thread, mostly gated by one-shot flags on the forwarder's tracker,
 * while MRAID view callbacks are relayed to an ad callback and its process callback. Descriptor
 * visits build reflective function and property references over a container, and the loader
 * methods merge child periods' track groups once every child is prepared. Bitmap callbacks scale,
 * recycle and fan out decoded images, the animation methods compute start and end view states, and
 * onProgress steps video quartile tracking.
 */
package app.overlay

import adcontent.AdContent
import adevents.AdEventForwarder
import adevents.FailureEvent
import adevents.InfoEvent
import adevents.LifecycleEvent
import adevents.PayloadEvent
import adevents.StateEvent
import adinfo.AdInfo
import adkit.AdDetails
import adkit.AdFailure
import adkit.AdReward
import adkit.AnimationParams
import adkit.Direction
import adkit.EventType
import adlisten.Ad
import adlisten.AdListener
import adresults.LinkCallback
import animation.AnimationSource
import animation.AnimationSwitch
import animation.ViewState
import bidadapter.BidAdapter
import bitmaps.BitmapListener
import browser.UrlOpener
import capabilities.FormatSupport
import channels.BinaryReply
import channels.MessageHandler
import channels.Messenger
import channels.TaskQueueOptions
import classdata.ClassData
import classdata.ClassDataFinder
import classloading.ClassLoading
import classpackages.PackagePart
import clickresults.BrowserResult
import clickresults.StoreResult
import codec.CryptoConfig
import com.appodeal.ads.utils.reflection.a_2
import common.Identifiers
import common.MediaFormat
import common.Mimes
import common.TrackSet
import control.BranchMismatch
import descriptors.DescriptorVisitor
import descriptors.FunctionSymbol
import descriptors.PackageProvider
import descriptors.Packages
import devices.DeviceCategory
import dialogs.DialogPresenter
import drm.DrmProvider
import enums.Ordinal
import errormapping.ErrorMapping
import flows.SourceFlow
import helpers.Dialogs
import helpers.ErrorLog
import imagecallbacks.ImageCallback
import imageviews.ImageHolder
import imaging.BitmapDelivery
import imaging.BitmapJob
import imaging.DeliveryDone
import lookup.LookupResult
import mapping.MetadataVersion
import mapping.TaskLists
import media.ChildPeriod
import media.MergingPeriod
import media.PeriodSlots
import mraid.MraidView
import mraid.MraidViewListener
import mraidcallbacks.MraidAdCallback
import mraidclicks.ClickCallback
import mraiderrors.MraidError
import names.ClassKey
import omid.DeviceSwitch
import omid.ViewGeometry
import reflection.Container
import reflection.ContextProperty
import reflection.FunctionRef
import reflection.MutableContextProperty
import reflection.MutableProperty0Ref
import reflection.MutableProperty1Ref
import reflection.MutableProperty2Ref
import reflection.Property0Ref
import reflection.Property1Ref
import reflection.Property2Ref
import reflection.ReflectionError
import reflectutil.ReflectClasses
import rendering.TaskCallback
import results.SuccessCallback
import safeflow.CheckedCollector
import source.LoaderCallback
import source.TrackGroupList
import store.CorruptionPolicy
import store.ForwardingCollector
import store.StoreCorruption
import support.ClickData
import support.MainThread
import support.Urls
import symbols.ClassSymbol
import symbols.ConstructorSymbol
import symbols.GetterSymbol
import symbols.ModuleSymbol
import symbols.PackageViewSymbol
import symbols.PropertySymbol
import symbols.ReceiverSymbol
import symbols.ScriptSymbol
import symbols.SetterSymbol
import symbols.TypeAliasSymbol
import symbols.TypeParameterSymbol
import symbols.ValueParameterSymbol
import tasks.Task
import tasks.TaskListener
import tracking.TrackerLog
import tracking.VastEvent
import uimode.UiModes
import util.Device
import video.VideoTracker

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import io.bidmachine.AdProcessCallback
import io.bidmachine.l0_2
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import io.sentry.hints.j_2

import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared adapter whose behaviour depends on [kind]; [target] holds the object it forwards to.
 */
class ViewAdapter : LoaderCallback<ChildPeriod>, ClassDataFinder, DrmProvider, DescriptorVisitor<Any?, Unit>,
    TaskListener, AdListener<Ad>, Flow<Any?>, CorruptionPolicy<Any?>, SuccessCallback<Any?>, MraidViewListener,
    Messenger, AnimationSource, BitmapListener, ImageCallback<Any?> {

    /**
     * Only the kind-only constructor, collect and onSuccess branch on kind; every other method
     * ignores it and relies on target having the type it casts to.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and cast afresh at every call, so replacing it changes the role of later callbacks
     * without any check that it still matches kind.
     */
    @JvmField
    var target: Any? = null

    /**
     * The caller must pair target with a kind whose methods expect that type; nothing here
     * validates the pairing.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 26 carries the animation params that toState and fromState read their per-event
     * settings from.
     */
    constructor(params: AnimationParams) {
        kind = 26
        target = params
    }

    constructor(callback: MraidAdCallback) {
        kind = 24
        target = callback
    }

    constructor(container: Container) {
        kind = 7
        target = container
    }

    /**
     * The function stored here is what handle invokes when a store corruption is reported.
     */
    constructor(produceNewData: (Any?) -> Any?) {
        kind = 14
        target = produceNewData
    }

    /**
     * Builds target from kind alone: 11 gets a fresh j_2, 12 a CopyOnWriteArrayList, 19 a HashSet,
     * 18 leaves target null, and any other value falls through to PeriodSlots(4).
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> target = j_2()
            12 -> target = CopyOnWriteArrayList<Any?>()
            18 -> {}
            19 -> target = HashSet<Any?>()
            else -> target = PeriodSlots(4)
        }
    }

    /**
     * Kind 29 holds a suspend block that collect runs against a checked collector.
     */
    constructor(block: suspend (FlowCollector<Any?>) -> Unit) {
        kind = 29
        target = block
    }

    // Messenger

    override fun setMessageHandler(channel: String, handler: MessageHandler?) {
        (target as ChannelMessenger).setMessageHandler(channel, handler, null)
    }

    /**
     * The two-argument overloads pass null for the missing reply or task queue, so they behave
     * like the three-argument forms with that argument left out.
     */
    override fun send(channel: String, message: ByteBuffer?) {
        (target as ChannelMessenger).send(channel, message, null)
    }

    override fun setMessageHandler(channel: String, handler: MessageHandler?, taskQueue: a_2?) {
        (target as ChannelMessenger).setMessageHandler(channel, handler, taskQueue)
    }

    override fun send(channel: String, message: ByteBuffer?, reply: BinaryReply?) {
        (target as ChannelMessenger).send(channel, message, reply)
    }

    /**
     * The queue comes straight from the wrapped messenger, so it can be handed back to its
     * setMessageHandler overload.
     */
    override fun makeBackgroundTaskQueue(options: TaskQueueOptions): a_2 {
        return (target as ChannelMessenger).makeBackgroundTaskQueue(options)
    }

    // MraidViewListener

    override fun onLoadUrl(view: MraidView, url: String) {}

    /**
     * Close, expand and plain URL loads are deliberately ignored; only load, show, click and
     * failure callbacks reach the ad callback.
     */
    override fun onClose(view: MraidView) {}

    override fun onExpand(view: MraidView) {}

    /**
     * The MRAID error is first translated by ErrorMapping, and target must be both an
     * MraidAdCallback and a BidAdapter for the call to succeed.
     */
    override fun onLoadFailed(view: MraidView, error: MraidError) {
        val adCallback = target as MraidAdCallback
        val adError = ErrorMapping.toAdError(error)
        (adCallback as BidAdapter).onLoadFailed(adError)
    }

    /**
     * Show failures bypass the adapter and go to its inner process callback, unlike load failures,
     * which go to the adapter itself.
     */
    override fun onShowFailed(view: MraidView, error: MraidError) {
        val adCallback = target as MraidAdCallback
        val adError = ErrorMapping.toAdError(error)
        ((adCallback as BidAdapter).callback as AdProcessCallback).processShowFail(adError)
    }

    /**
     * The click is reported before the browser is launched, so it is counted even if launching
     * fails; BrowserResult wraps the click callback so the launch outcome reaches it.
     */
    override fun onOpenBrowser(view: MraidView, url: String, callback: ClickCallback) {
        val adCallback = target as MraidAdCallback
        ((adCallback as BidAdapter).callback as AdProcessCallback).processClicked(null)
        val context = view.context
        val result = BrowserResult(callback, 0)
        val launcher = UrlOpener.primaryLauncher
        launcher.launch(context, Urls.parse(url), result)
    }

    /**
     * Same flow as onOpenBrowser, but through the secondary launcher and a StoreResult wrapper.
     */
    override fun onOpenStore(view: MraidView, url: String, callback: ClickCallback) {
        val adCallback = target as MraidAdCallback
        ((adCallback as BidAdapter).callback as AdProcessCallback).processClicked(null)
        val context = view.context
        val result = StoreResult(callback, 0)
        val launcher = UrlOpener.secondaryLauncher
        launcher.launch(context, Urls.parse(url), result)
    }

    /**
     * The host context is preferred; when it is null the view's own context is used to find a
     * dialog context.
     */
    override fun onShowDetails(view: MraidView, details: AdDetails) {
        val context = view.hostContext()
        val dialogContext = Dialogs.findDialogContext(context ?: view.context, view)
        DialogPresenter.show(dialogContext, details)
    }

    /**
     * No click is reported here; LinkCallback receives both the ad callback and the click callback
     * and decides what happens after the URL is opened.
     */
    override fun onOpenLink(view: MraidView, url: String, callback: ClickCallback) {
        val context = view.context
        UrlOpener.open(context, url, LinkCallback(target as MraidAdCallback, callback))
    }

    override fun onShown(view: MraidView) {
        val adCallback = target as MraidAdCallback
        ((adCallback as BidAdapter).callback as AdProcessCallback).processShown()
    }

    /**
     * The loaded view is passed on to target cast as l0_2, so target must also implement that
     * type.
     */
    override fun onLoaded(view: MraidView) {
        val adCallback = target as MraidAdCallback
        (adCallback as l0_2).N0(view)
    }

    /**
     * Render failures carry no error object onward; the MraidError is dropped.
     */
    override fun onRenderFailed(view: MraidView, error: MraidError) {
        val adCallback = target as MraidAdCallback
        (adCallback as BidAdapter).onRenderFailed()
    }

    // AdListener

    override fun onAdLoadFailed(ad: Ad, error: AdFailure) {
        // Load failures post a FailureEvent with code 0, while onAdShowFailed uses code 1 for the
        // same event class.
        val forwarder = target as AdEventForwarder
        MainThread.post(FailureEvent(forwarder, error, 0))
    }

    override fun onAdDetails(ad: Ad, details: AdDetails) {
        val forwarder = target as AdEventForwarder
        // PayloadEvent's first argument tells payloads apart: 0 for clicks, 1 for rewards, 2 for
        // details.
        MainThread.post(PayloadEvent(2, forwarder, details))
    }

    override fun onAdClicked(ad: Ad, click: ClickData) {
        val forwarder = target as AdEventForwarder
        val state = forwarder.tracker
        // The compare-and-set makes record(8) happen once per tracker, yet the click event itself
        // is posted for every click.
        if (state.clickReported.compareAndSet(false, true)) {
            state.record(8)
        }
        MainThread.post(PayloadEvent(0, forwarder, click))
    }

    override fun onAdShowFailed(ad: Ad, error: AdFailure) {
        val forwarder = target as AdEventForwarder
        // If the tracker refuses the shown transition, the failure is dropped, so a show failure
        // after a successful show or a prior failure is not reported.
        if (!forwarder.tracker.markShown(false)) {
            return
        }
        MainThread.post(FailureEvent(forwarder, error, 1))
    }

    override fun onAdInfo(ad: Ad, info: AdInfo, content: AdContent) {
        val forwarder = target as AdEventForwarder
        // Info arriving after the tracker is destroyed is dropped rather than posted.
        if (forwarder.tracker.destroyed.get()) {
            return
        }
        MainThread.post(InfoEvent(forwarder, info, content, 0))
    }

    override fun onAdLoaded(ad: Ad) {
        val forwarder = target as AdEventForwarder
        // markLoaded acts as the gate, so repeated load callbacks post at most as many state
        // events as the tracker allows.
        if (!forwarder.tracker.markLoaded()) {
            return
        }
        MainThread.post(StateEvent(forwarder))
    }

    override fun onAdReward(ad: Ad, reward: AdReward) {
        val forwarder = target as AdEventForwarder
        if (forwarder.tracker.destroyed.get()) {
            return
        }
        MainThread.post(PayloadEvent(1, forwarder, reward))
    }

    override fun onAdImpression(ad: Ad) {
        val forwarder = target as AdEventForwarder
        // The flag passed to markImpression distinguishes a plain impression (false) from a viewed
        // one (true, in onAdViewed).
        if (!forwarder.tracker.markImpression(false)) {
            return
        }
        MainThread.post(StateEvent(forwarder))
    }

    override fun onAdViewed(ad: Ad) {
        val forwarder = target as AdEventForwarder
        if (!forwarder.tracker.markImpression(true)) {
            return
        }
        MainThread.post(StateEvent(forwarder))
    }

    override fun onAdShown(ad: Ad) {
        val forwarder = target as AdEventForwarder
        // LifecycleEvent codes in this class are 1 for shown, 0 for closed and 2 for expired.
        if (!forwarder.tracker.markShown(true)) {
            return
        }
        MainThread.post(LifecycleEvent(forwarder, 1))
    }

    override fun onAdClosed(ad: Ad) {
        val forwarder = target as AdEventForwarder
        // The timer is cancelled first, then any impression not yet reported is flushed, so the
        // state event precedes the close event.
        forwarder.timer.cancel()
        val state = forwarder.tracker
        if (state.markImpression(false)) {
            MainThread.post(StateEvent(forwarder))
        }
        // closeReported is one-shot: a second close neither records 11 nor posts another lifecycle
        // event.
        val closed = state.closeReported.compareAndSet(false, true)
        if (closed) {
            state.record(11)
        }
        if (!closed) {
            return
        }
        MainThread.post(LifecycleEvent(forwarder, 0))
    }

    override fun onAdExpired(ad: Ad) {
        val forwarder = target as AdEventForwarder
        val state = forwarder.tracker
        // Expiry uses the same one-shot pattern with its own flag and record code 12.
        val expired = state.expireReported.compareAndSet(false, true)
        if (expired) {
            state.record(12)
        }
        if (!expired) {
            return
        }
        MainThread.post(LifecycleEvent(forwarder, 2))
    }

    // DescriptorVisitor

    override fun visitConstructor(descriptor: ConstructorSymbol, data: Unit): Any? {
        // Constructors, getters and setters are all treated as functions, so each yields a
        // FunctionRef on the same container.
        return visitFunction(descriptor, data)
    }

    override fun visitGetter(descriptor: GetterSymbol, data: Unit): Any? {
        return visitFunction(descriptor, data)
    }

    override fun visitSetter(descriptor: SetterSymbol, data: Unit): Any? {
        return visitFunction(descriptor, data)
    }

    /**
     * Type aliases and the other non-callable descriptor kinds below produce no reference.
     */
    override fun visitTypeAlias(descriptor: TypeAliasSymbol, data: Unit): Any? {
        return null
    }

    override fun visitClass(descriptor: ClassSymbol, data: Unit): Any? {
        return null
    }

    override fun visitPackageView(descriptor: PackageViewSymbol, data: Unit): Any? {
        return null
    }

    override fun visitModule(descriptor: ModuleSymbol, data: Unit): Any? {
        return null
    }

    override fun visitTypeParameter(descriptor: TypeParameterSymbol, data: Unit): Any? {
        return null
    }

    override fun visitValueParameter(descriptor: ValueParameterSymbol, data: Unit): Any? {
        return null
    }

    override fun visitReceiver(descriptor: ReceiverSymbol, data: Unit): Any? {
        return null
    }

    override fun visitScript(descriptor: ScriptSymbol, data: Unit): Any? {
        return null
    }

    override fun visitFunction(descriptor: FunctionSymbol, data: Unit): Any? {
        return FunctionRef(target as Container, descriptor)
    }

    /**
     * Picks the reference class from mutability and receiver count; context receivers take
     * precedence over dispatch and extension receivers. Example: a var declared as a member
     * extension has both receivers, so the count is 2 and a MutableProperty2Ref is returned.
     */
    override fun visitProperty(descriptor: PropertySymbol, data: Unit): Any? {
        val container = target as Container
        val contextReceivers = descriptor.contextReceiverParameters
        // -1 marks context receivers, otherwise the number of dispatch and extension receivers
        val receiverCount: Int
        if (!contextReceivers.isEmpty()) {
            receiverCount = -1
        } else {
            receiverCount = (if (descriptor.dispatchReceiver != null) 1 else 0) +
                (if (descriptor.extensionReceiver != null) 1 else 0)
        }
        if (descriptor.isVar) {
            if (receiverCount == -1) {
                return MutableContextProperty(container, descriptor)
            }
            if (receiverCount == 0) {
                return MutableProperty0Ref(container, descriptor)
            }
            if (receiverCount == 1) {
                return MutableProperty1Ref(container, descriptor)
            }
            if (receiverCount == 2) {
                return MutableProperty2Ref(container, descriptor)
            }
        } else {
            if (receiverCount == -1) {
                return ContextProperty(container, descriptor)
            }
            if (receiverCount == 0) {
                return Property0Ref(container, descriptor)
            }
            if (receiverCount == 1) {
                return Property1Ref(container, descriptor)
            }
            if (receiverCount == 2) {
                return Property2Ref(container, descriptor)
            }
        }
        throw ReflectionError("Unsupported property: $descriptor", 0)
    }

    // ClassDataFinder

    override fun findClassData(classId: ClassKey): ClassData? {
        // Searches the package fragments of the target provider for the class's package; only
        // PackagePart fragments are asked, the first non-null answer wins, and null means no
        // fragment knew the class.
        for (fragment in Packages.fragments(target as PackageProvider, classId.packageName)) {
            if (fragment is PackagePart) {
                val data = fragment.classDataFinder.findClassData(classId)
                if (data != null) {
                    return data
                }
            }
        }
        return null
    }

    fun findKotlinClass(classId: ClassKey, metadataVersion: MetadataVersion): LookupResult? {
        // Nested names become binary names: package a.b with relative name Outer.Inner gives
        // "a.b.Outer$Inner", and a root package gives just "Outer$Inner".
        val relativeName = classId.relativeName.raw.text.replace('.', '$')
        val packageName = classId.packageName
        val className = if (!packageName.raw.isRoot()) "$packageName.$relativeName" else relativeName
        // Null is returned both when the class loader in target cannot load the class and when
        // ReflectClasses.create rejects the loaded class.
        val loadedClass = ClassLoading.tryLoadClass(target as ClassLoader, className)
        if (loadedClass != null) {
            val reflectClass = ReflectClasses.create(loadedClass)
            if (reflectClass != null) {
                return LookupResult(reflectClass, 21)
            }
        }
        return null
    }

    // Flow

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kind 13 forwards through a ForwardingCollector into the source flow; every other kind
        // treats target as a suspend block and runs it with a CheckedCollector bound to the
        // caller's coroutine context.
        when (kind) {
            13 -> (target as SourceFlow).collect(ForwardingCollector(collector, 0))
            else -> {
                val safeCollector = CheckedCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (target as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    // Released in finally so it also runs when the block throws or the coroutine
                    // is cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    // CorruptionPolicy

    override fun handle(exception: StoreCorruption): Any? {
        // The corruption is passed to the stored function and its result returned unchanged.
        @Suppress("UNCHECKED_CAST")
        return (target as Function1<StoreCorruption, Any?>).invoke(exception)
    }

    // LoaderCallback

    override fun onContinueLoadingRequested(loader: ChildPeriod) {
        // Continue-loading requests from a child are reported upward as coming from the merging
        // period, not the child.
        val period = target as MergingPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    /**
     * Each prepared child decrements pendingChildren and only the call that brings it to zero
     * builds the merged list. Example: with three children, the first two calls return early and
     * the third concatenates all groups.
     */
    fun onChildPrepared() {
        val period = target as MergingPeriod
        if (--period.pendingChildren > 0) {
            return
        }
        // Two passes are used: the first sums group counts to size the array exactly, the second
        // copies groups in child order, so indices follow the order of period.periods.
        var total = 0
        for (child in period.periods) {
            child.assertPrepared()
            total += child.trackGroups.length
        }
        val groups = arrayOfNulls<TrackSet>(total)
        var index = 0
        for (child in period.periods) {
            child.assertPrepared()
            val length = child.trackGroups.length
            var i = 0
            while (i < length) {
                child.assertPrepared()
                groups[index] = child.trackGroups.groupAt(i)
                i++
                index++
            }
        }
        // The merged groups are stored before onPrepared is called, so the callback can read them
        // from the period.
        period.trackGroups = TrackGroupList(groups)
        period.callback.onPrepared(period)
    }

    // TaskListener

    override fun onTask(task: Task) {
        (target as TaskCallback).invoke(null)
    }

    // SuccessCallback / ImageCallback

    override fun onSuccess(result: Any?) {
        // Kind 8 treats the result as a RenderingTaskPermission; a null result, missing response
        // or missing task list gives the callback null. Any other kind expects a Bitmap for the
        // holder's ImageView.
        when (kind) {
            8 -> {
                val permission = result as RenderingTaskPermission?
                val response = permission?.response
                val eventTasks = response?.eventTasksList
                val tasks = if (eventTasks != null) TaskLists.toTasks(eventTasks) else null
                (target as TaskCallback).invoke(tasks)
            }
            else -> {
                val bitmap = result as Bitmap
                ((target as ImageHolder).imageView as ImageView).setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Failures are ignored, so no callback or image update follows them.
     */
    override fun onFailure(error: AdFailure) {}

    // BitmapListener

    override fun onBitmapReady(bitmap: Bitmap) {
        // Cancellation is checked before scaling and again after, and every bitmap that will not
        // be delivered is recycled, with recycle errors swallowed.
        val job = target as BitmapJob
        val pending = job.pending
        val cancelled = job.cancelled
        if (cancelled.get()) {
            try {
                bitmap.recycle()
            } catch (e: Throwable) {
            }
            return
        }
        val scale = job.scale
        val scaled: Bitmap
        // Only scales above 1.0 shrink the image: a 1000x800 bitmap with scale 2.0 becomes
        // 500x400. If scaling throws, the original bitmap is used.
        if (scale > 1.0) {
            var resized: Bitmap? = null
            try {
                resized = Bitmap.createScaledBitmap(
                    bitmap, (bitmap.width / scale).toInt(),
                    (bitmap.height / scale).toInt(), true
                )
            } catch (e: Throwable) {
            }
            scaled = resized ?: bitmap
        } else {
            scaled = bitmap
        }
        // The original is recycled only when a new bitmap replaced it; otherwise it is the one
        // being delivered.
        if (scaled != bitmap) {
            try {
                bitmap.recycle()
            } catch (e: Throwable) {
            }
        }
        // Checked again because the job can be cancelled while scaling runs.
        if (cancelled.get()) {
            try {
                scaled.recycle()
            } catch (e: Throwable) {
            }
        } else {
            // One delivery per target, all sharing the same scaled bitmap, and all are added to
            // pending before any is submitted.
            val deliveries = job.targets.map { BitmapDelivery(it, scaled, DeliveryDone(job)) }
            pending.addAll(deliveries)
            for (delivery in deliveries) {
                // A rejected delivery is removed from pending; if that empties pending and the job
                // is not cancelled, completion is signalled here with job.result.
                if (!job.dispatcher.submit(delivery)) {
                    pending.remove(delivery)
                    if (!pending.isEmpty() || cancelled.get()) {
                        continue
                    }
                    job.onComplete.invoke(job.result)
                }
            }
        }
    }

    /**
     * A failed decode still completes the job unless it was cancelled.
     */
    override fun onBitmapFailed() {
        val job = target as BitmapJob
        if (job.cancelled.get()) {
            return
        }
        job.onComplete.invoke(job.result)
    }

    // AnimationSource

    override fun toState(view: View, eventType: EventType): ViewState {
        // The event type's ordinal is mapped through eventCases; case 1 starts fully opaque with
        // no offset, case 2 uses the configured animation with its direction reversed, and any
        // other case throws BranchMismatch.
        when (AnimationSwitch.eventCases[eventType.ordinal]) {
            1 -> return ViewState(1.0f, 0.0f, 0.0f)
            2 -> {
                val settings = (target as AnimationParams).eventSettings[eventType]
                val type = settings?.type ?: 0
                // Without settings the type is 0 and the direction null; settings without a
                // direction default to Left before being reversed.
                val direction = if (settings != null) (settings.direction ?: Direction.Left).opposite() else null
                return startState(view, type, direction)
            }
            else -> throw BranchMismatch(0)
        }
    }

    /**
     * Mirror of toState: case 1 uses the configured direction as is, and case 2 keeps the view's
     * current state.
     */
    override fun fromState(view: View, eventType: EventType): ViewState {
        when (AnimationSwitch.eventCases[eventType.ordinal]) {
            1 -> {
                val settings = (target as AnimationParams).eventSettings[eventType]
                val type = settings?.type ?: 0
                val direction = if (settings != null) settings.direction ?: Direction.Left else null
                return startState(view, type, direction)
            }
            2 -> return ViewState(view)
            else -> throw BranchMismatch(0)
        }
    }

    // Other members

    fun deviceStatus(view: View): JSONObject {
        // Only noOutputDevice is set on the fresh geometry object; it depends on the device
        // category, which is read only on a television and is 2 otherwise.
        var noOutputDevice = false
        val state = ViewGeometry.create(0, 0, 0, 0)
        val uiModeManager = UiModes.manager
        val category: Int
        val modeType = uiModeManager?.currentModeType
        // The device category is read only on a television. Otherwise category 2 is used.
        if (modeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            category = DeviceCategory.current
        } else {
            category = 2
        }
        when (DeviceSwitch.categoryCases[Ordinal.of(category)]) {
            1 -> noOutputDevice = true
            else -> {}
        }
        // A JSONException is logged and the object returned anyway, without the flag.
        try {
            state.put("noOutputDevice", noOutputDevice)
            return state
        } catch (e: JSONException) {
            Log.e("OMIDLIB", "Error with setting output device status", e)
            return state
        }
    }

    /**
     * Tracking stops only once the state is completed and the quartile is exactly 3; until then
     * skip and quartile checks run on each call.
     */
    fun onProgress(percent: Float, duration: Int, position: Int) {
        val tracker = target as VideoTracker
        val state = tracker.state
        if (!state.completed || state.quartile != 3) {
            val config = tracker.config
            val skipOffset = config.skipOffset
            // The ad becomes skippable once playback passes a positive skip offset and the skip
            // mode is 2.
            if (skipOffset > 0 && position > skipOffset && config.skipMode == 2) {
                state.skippable = true
                VideoTracker.markSkippable(tracker)
            }
            val current = tracker.state
            val tag = tracker.tag
            val quartile = current.quartile
            // Quartiles are reported at 0%, 25%, 50% and 75% progress
            if (percent > quartile * 25.0f) {
                if (quartile == 3) {
                    TrackerLog.debug(tag, "Video at third quartile: (%s)", percent)
                    tracker.trackEvent(VastEvent.thirdQuartile)
                } else if (quartile == 0) {
                    TrackerLog.debug(tag, "Video at start: (%s)", percent)
                    tracker.trackEvent(VastEvent.start)
                } else if (quartile == 1) {
                    TrackerLog.debug(tag, "Video at first quartile: (%s)", percent)
                    tracker.trackEvent(VastEvent.firstQuartile)
                } else if (quartile == 2) {
                    TrackerLog.debug(tag, "Video at midpoint: (%s)", percent)
                    tracker.trackEvent(VastEvent.midpoint)
                }
                tracker.state.quartile++
            }
        }
    }

    /**
     * Frame attach and detach are no-ops.
     */
    fun onFrameAttached(frame: OverlayFrame) {}

    fun onFrameDetached(frame: OverlayFrame) {}

    /**
     * No crypto config is supplied, and cryptoType and requiresSecureDecoder below return fixed
     * values.
     */
    fun cryptoConfig(): CryptoConfig? {
        return null
    }

    fun delegate(): Delegate {
        return target as Delegate
    }

    fun schemeUuid(): UUID {
        return Identifiers.uuid
    }

    fun cryptoType(): Int {
        return 1
    }

    /**
     * Target must be a View or null; the keyboard is hidden for that view's window token.
     */
    fun hideKeyboard() {
        // A null target makes this a no-op.
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun requiresSecureDecoder(mimeType: String): Boolean {
        return false
    }

    /**
     * Image MIME types get level 4 when decodable on this device and 1 otherwise, non-images get
     * 0. Example: "image/avif" is 4 from API level 34 and 1 below it; HEIC and HEIF need API level
     * 26.
     */
    fun supportsFormat(format: MediaFormat): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null && Mimes.isImage(mimeType)) {
            val sdkInt = Device.sdkInt
            when (format.sampleMimeType) {
                "image/avif" -> if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    return FormatSupport.create(4, 0, 0, 0)
                }
                "image/heic", "image/heif" -> if (sdkInt >= Build.VERSION_CODES.O) {
                    return FormatSupport.create(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" ->
                    return FormatSupport.create(4, 0, 0, 0)
                else -> {}
            }
            return FormatSupport.create(1, 0, 0, 0)
        }
        return FormatSupport.create(0, 0, 0, 0)
    }

    /**
     * Tries F, then G converted to Float, then parses the text from stringValue; a string "3.5"
     * yields 3.5f, while unparsable text is logged and yields null.
     */
    fun floatValue(value: Any?): Float? {
        val converter = target as j_2
        if (value != null) {
            val number = converter.F(value)
            if (number != null) {
                return number
            }
            val integer = converter.G(value)
            if (integer != null) {
                return integer.toFloat()
            }
            val text = stringValue(value)
            if (text != null) {
                try {
                    return text.toFloat()
                } catch (e: Exception) {
                    ErrorLog.log(e)
                    return null
                }
            }
        }
        return null
    }

    /**
     * H's text is preferred; otherwise toString is used, and an exception from it is logged and
     * yields null.
     */
    fun stringValue(value: Any?): String? {
        if (value == null) {
            return null
        }
        val text = (target as j_2).H(value)
        if (text != null) {
            return text
        }
        try {
            return value.toString()
        } catch (e: Exception) {
            ErrorLog.log(e)
            return null
        }
    }

    companion object {
        // Type case 1 fades in place, type case 2 offsets the view along the given direction
        @JvmStatic
        fun startState(view: View, type: Int, direction: Direction?): ViewState {
            // Type 0 maps to -1, matching neither case, so the view's current state is returned.
            val mode: Int
            if (type == 0) {
                mode = -1
            } else {
                mode = AnimationSwitch.typeCases[Ordinal.of(type)]
            }
            if (mode != 1) {
                if (mode != 2) {
                    return ViewState(view)
                }
                if (direction != null) {
                    // directionCases picks the offset: case 1 shifts right by the measured width,
                    // case 2 left; cases 3 and 4 shift down or up by the measured height. Example:
                    // width 300 with case 2 gives x -300 and keeps the current translationY; alpha
                    // is kept.
                    var x = view.measuredWidth.toFloat()
                    val cases = AnimationSwitch.directionCases
                    when (cases[direction.ordinal]) {
                        1 -> {}
                        2 -> x = -x
                        else -> x = view.translationX
                    }
                    var y = view.measuredHeight.toFloat()
                    when (cases[direction.ordinal]) {
                        3 -> {}
                        4 -> y = -y
                        else -> y = view.translationY
                    }
                    return ViewState(view.alpha, x, y)
                }
                // Type case 2 without a direction cannot offset, so the current state is used.
                return ViewState(view)
            }
            // Type case 1 starts fully transparent at the current translation.
            return ViewState(0.0f, view.translationX, view.translationY)
        }
    }
}
