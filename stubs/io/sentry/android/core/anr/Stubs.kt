// Stand-in for Sentry's ANR profiling (io.sentry.android.core.anr).
package io.sentry.android.core.anr

import io.sentry.ILogger
import java.io.Closeable

class AnrProfilingIntegration(@JvmField val i: ILogger)

open class e_2 : Closeable {
    @JvmField var closed = false

    override fun close() { closed = true }
}
