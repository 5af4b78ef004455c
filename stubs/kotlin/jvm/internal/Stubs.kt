// Stand-in for obfuscated Kotlin runtime helpers (kotlin.jvm.internal): property references (also the reflection.PropertyHandle) and null checks.
package kotlin.jvm.internal

class r_2(
    @JvmField val owner: Class<*>?,
    @JvmField val name: String?,
    @JvmField val signature: String?,
    @JvmField val flags: Int,
)

/** Reflection factory: a property reference serves as its own handle. */
open class x_2 {
    fun h(reference: r_2): reflection.PropertyHandle = reference
}

object j_2 {
    // Reports an uninitialized property as a NullPointerException, as DataHolder's callers expect.
    @JvmStatic
    fun l(propertyName: String) {
        throw NullPointerException("lateinit property $propertyName has not been initialized")
    }
}
