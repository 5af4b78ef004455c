// Stand-in for obfuscated kotlinx.coroutines dispatchers (b8): b is the IO dispatcher.
package b8

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object d_2 {
    @JvmField val b: CoroutineDispatcher = Dispatchers.IO
}
