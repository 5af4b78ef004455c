// Stand-in for Kotlin reflection's runtime class reader (reflectutil).
package reflectutil

class ReflectClass(@JvmField val klass: Class<*>, @JvmField val kind: Int)

object ReflectClasses {
    // only classes carrying Kotlin metadata are accepted
    @JvmStatic
    fun create(klass: Class<*>) = klass.getAnnotation(Metadata::class.java)?.let { ReflectClass(klass, it.kind) }
}
