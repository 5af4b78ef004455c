// Stand-in for Kotlin reflection's class loading helper (classloading).
package classloading

object ClassLoading {
    @JvmStatic
    fun tryLoadClass(loader: ClassLoader, name: String): Class<*>? =
        try {
            loader.loadClass(name)
        } catch (e: ClassNotFoundException) {
            null
        }
}
