// Stand-in for obfuscated kotlinx.coroutines state flows (X7), handed on to the real ones.
package X7

import kotlinx.coroutines.flow.MutableStateFlow

typealias X_2 = kotlinx.coroutines.flow.StateFlow<*>

object S_2 {
    @JvmStatic
    fun <T> c(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
