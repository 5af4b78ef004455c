// Stand-in for obfuscated Kotlin collection helpers (i6), handed on to the stdlib.
package i6

object m_2 {
    @JvmStatic
    fun <T> Z0(a: Collection<T>, b: Iterable<T>): List<T> = a + b

    @JvmStatic
    fun <T> i1(list: List<T>, n: Int): List<T> = list.takeLast(n)
}

object n_2 {
    @JvmStatic
    fun <T> W(element: T): List<T> = listOf(element)
}

object u_2 {
    @JvmField val a: List<Nothing> = emptyList()
}
