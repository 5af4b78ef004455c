// Stand-in for the ad SDK's init coroutine and the scope it runs on.
package initialization

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object InitScope {
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("InitScope"))
}

// A suspend lambda (arity, completion) that keeps the context of each run.
class InitCoroutine(@JvmField val arity: Int, @JvmField val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(s: CoroutineScope) { runs.add(s.coroutineContext) }

    companion object {
        @JvmField val runs = CopyOnWriteArrayList<CoroutineContext>()
    }
}
