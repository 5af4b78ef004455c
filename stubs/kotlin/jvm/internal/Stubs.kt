// Stand-in for obfuscated Kotlin JVM internals (kotlin.jvm.internal), handed on to the stdlib.
package kotlin.jvm.internal

object z_2 {
    @JvmStatic
    fun <T> g(array: Array<T>): Iterator<T> = iterator(array)
}
