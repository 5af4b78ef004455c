// Stand-in for the Sentry crash-reporting SDK (io.sentry): options, logger and levels.
package io.sentry

enum class SentryLevel { DEBUG, INFO, WARNING, ERROR, FATAL }

typealias e2_2 = SentryLevel

/** Keeps every entry it is given, so a caller can read what was logged. */
open class ILogger {
    @JvmField val entries = ArrayList<Triple<SentryLevel, String, Throwable?>>()

    open fun j(level: SentryLevel, message: String) {
        entries.add(Triple(level, message, null))
    }

    open fun g(level: SentryLevel, message: String, error: Throwable?) {
        entries.add(Triple(level, message, error))
    }

    open fun f(level: SentryLevel, error: Throwable?, message: String) {
        entries.add(Triple(level, message, error))
    }
}

open class SentryOptions {
    @JvmField var effectiveOrgId: String? = null
    @JvmField var isStrictTraceContinuation: Boolean = false
    @get:JvmName("logger") var logger: ILogger = ILogger()

    fun getLogger(): ILogger = logger
}

/** A random span id. */
class T2_2 {
    @JvmField val id: String = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16)
}

/** Baggage: key to value. */
class d_2(@JvmField val values: Map<String, String?>) {
    fun b(key: String): String? = values[key]
}

/** An incoming trace header: trace id, span id and sampled flag. */
class K2_2(@JvmField val a: io.sentry.protocol.w_2, @JvmField val b: T2_2, @JvmField val c: Boolean?)
