// Stand-in for the tracing helpers (tracing): builds a trace's baggage.
package tracing

import io.sentry.d_2

object TraceUtils {
    @JvmStatic
    fun baggageFor(entries: d_2?, sampled: Boolean?, sampleRate: Double?, sampleRand: Double?): d_2 =
        d_2(HashMap(entries?.values ?: emptyMap()))
}
