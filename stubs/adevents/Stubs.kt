// Stand-in for the ad event plumbing (adevents): forwarder, once-only tracker, timer and posted events.
package adevents

import adinfo.AdInfo
import adcontent.AdContent
import adkit.AdFailure
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class AdEventTracker {
    @JvmField val clickReported = AtomicBoolean()
    @JvmField val closeReported = AtomicBoolean()
    @JvmField val expireReported = AtomicBoolean()
    @JvmField val destroyed = AtomicBoolean()
    @JvmField val recorded = ArrayList<Int>()
    private val loaded = AtomicBoolean()
    // 0 none, 1 impression, 2 viewable impression: a viewable one counts as an impression too
    private val impression = AtomicInteger()
    // 0 nothing yet, 1 shown, 2 show failed: only the first outcome is accepted
    private val showState = AtomicInteger()

    fun record(code: Int) {
        recorded.add(code)
    }

    fun markLoaded() = loaded.compareAndSet(false, true)

    fun markShown(shown: Boolean) = showState.compareAndSet(0, if (shown) 1 else 2)

    fun markImpression(viewable: Boolean) = if (viewable) impression.getAndSet(2) != 2 else impression.compareAndSet(0, 1)
}

class EventTimer {
    @JvmField val cancelled = AtomicBoolean()

    fun cancel() = cancelled.set(true)
}

open class AdEventForwarder {
    @JvmField val tracker = AdEventTracker()
    @JvmField val timer = EventTimer()
    @JvmField val received = ArrayList<AdEvent>()
}

abstract class AdEvent(private val target: AdEventForwarder) : Runnable {
    override fun run() {
        target.received.add(this)
    }
}

data class FailureEvent(val forwarder: AdEventForwarder, val error: AdFailure, val kind: Int) : AdEvent(forwarder)
data class PayloadEvent(val kind: Int, val forwarder: AdEventForwarder, val payload: Any) : AdEvent(forwarder)
data class InfoEvent(val forwarder: AdEventForwarder, val info: AdInfo, val content: AdContent, val kind: Int) :
    AdEvent(forwarder)
data class StateEvent(val forwarder: AdEventForwarder) : AdEvent(forwarder)
data class LifecycleEvent(val forwarder: AdEventForwarder, val code: Int) : AdEvent(forwarder)
