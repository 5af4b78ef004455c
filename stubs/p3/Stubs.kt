// Stand-in for obfuscated Kotlin result and set-builder helpers (p3).
package p3

object c_2 {
    @JvmStatic
    fun S(error: Throwable): Any = h6.h_2(error)

    @JvmStatic
    fun <E> O(builder: MutableSet<E>): Set<E> = builder.toSet()
}
