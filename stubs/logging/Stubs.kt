// Stand-in for the ad SDK's logger: keeps what it logs.
package logging

object SdkLogger {
    @JvmField val logs = ArrayList<String>()
    @JvmField val errors = ArrayList<Throwable>()

    @JvmStatic fun log(tag: String, message: String) { logs.add("$tag: $message") }

    @JvmStatic fun logError(e: Throwable) { errors.add(e) }
}
