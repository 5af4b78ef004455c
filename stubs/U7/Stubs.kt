// Stand-in for obfuscated kotlinx.coroutines builders (U7): coroutine name, launching and scopes, handed on to the real ones.
package U7

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias z_2 = kotlinx.coroutines.CoroutineName

object B_2 {
    // launch with a default mask: bit 0 takes the empty context, bit 1 the default start.
    @JvmStatic
    fun t(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context.takeIf { mask and 1 == 0 } ?: EmptyCoroutineContext,
            start.takeIf { mask and 2 == 0 } ?: CoroutineStart.DEFAULT, block)

    @JvmStatic
    fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
