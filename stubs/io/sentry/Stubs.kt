// Stand-in for the Sentry crash-reporting SDK (io.sentry): options, logger, levels, trace ids and breadcrumbs.
package io.sentry

import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject

enum class SentryLevel { DEBUG, INFO, WARNING, ERROR, FATAL }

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

    @JvmField var shutdownTimeoutMillis = 2000L
    @JvmField var serializer = ISerializer { JSONObject(it).toString() }
    private val feedbackOptions = SentryFeedbackOptions()

    fun getShutdownTimeoutMillis() = shutdownTimeoutMillis

    fun getSerializer() = serializer

    fun getFeedbackOptions() = feedbackOptions
}

fun interface ISerializer { fun a(data: Map<String, Any?>): String }

class SentryFeedbackOptions { @JvmField var h: Runnable? = null }

open class AutoClosableReentrantLock : ReentrantLock() {
    open fun d(): AutoCloseable {
        lock()
        return AutoCloseable { unlock() }
    }
}

class B1_2(private val options: SentryOptions) { fun c() = options }

class e0_2 {
    @JvmField var timeoutMillis = -1L

    fun a(t: Long) { timeoutMillis = t }
}

class i0_2 { @JvmField var other: i0_2? = null }

// A trace context: trace id a, span id b.
class R2_2(@JvmField val a: io.sentry.protocol.w_2, @JvmField val b: T2_2)

// A breadcrumb: level i, message d, category g, type e, data f.
class f_2(
    private val timestamp: Date,
    @JvmField val i: SentryLevel?,
    @JvmField val d: String?,
    @JvmField val g: String?,
    @JvmField val e: String?,
    @JvmField val f: Map<String, Any?>
) {
    fun b() = timestamp
}

/** A random span id. */
class T2_2 {
    @JvmField val id: String = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16)

    override fun toString() = id
}

/** Baggage: key to value. */
class d_2(@JvmField val values: Map<String, String?>) {
    fun b(key: String): String? = values[key]
}

/** An incoming trace header: trace id, span id and sampled flag. */
class K2_2(@JvmField val a: io.sentry.protocol.w_2, @JvmField val b: T2_2, @JvmField val c: Boolean?)
