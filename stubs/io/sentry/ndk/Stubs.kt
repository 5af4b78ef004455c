// Stand-in for Sentry's native scope: keeps what it is given.
package io.sentry.ndk

object NativeScope {
    @JvmField val breadcrumbs = ArrayList<List<String?>>()
    @JvmField var trace: Pair<String, String>? = null

    @JvmStatic fun nativeAddBreadcrumb(
        level: String?, message: String?, category: String?, type: String?, timestamp: String?, data: String?
    ) { breadcrumbs.add(listOf(level, message, category, type, timestamp, data)) }

    @JvmStatic fun nativeSetTrace(traceId: String, spanId: String) { trace = traceId to spanId }
}
