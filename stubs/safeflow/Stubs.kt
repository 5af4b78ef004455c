// Stand-in for kotlinx.coroutines' SafeCollector (safeflow): emits only from the collecting coroutine.
package safeflow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class CheckedCollector(private val collector: FlowCollector<Any?>, private val collectContext: CoroutineContext) :
    FlowCollector<Any?> {
    @JvmField var released = false

    override suspend fun emit(value: Any?) {
        // Checks only the Job; SafeCollector checks every context element.
        check(!released && currentCoroutineContext()[Job] === collectContext[Job]) { "Flow invariant is violated" }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
