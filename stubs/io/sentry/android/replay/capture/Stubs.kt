// Stand-in for Sentry's replay capture strategy: keeps the segment id it is told.
package io.sentry.android.replay.capture

interface c_2 { fun k(segmentId: Int) }

class f_2 : c_2 {
    @JvmField var segmentId = 0

    override fun k(segmentId: Int) { this.segmentId = segmentId }
}
