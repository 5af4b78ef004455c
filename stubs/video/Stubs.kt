// Stand-in for the VAST video tracker (video): playback state, skip config and tracked events.
package video

import tracking.VastEvent

class VideoState {
    @JvmField var completed = false
    @JvmField var quartile = 0
    @JvmField var skippable = false
}

class VideoConfig(@JvmField val skipOffset: Int, @JvmField val skipMode: Int)

class VideoTracker(@JvmField val tag: String, @JvmField val config: VideoConfig) {
    @JvmField val state = VideoState()
    @JvmField val events = ArrayList<VastEvent>()
    @JvmField var skippableNotices = 0

    fun trackEvent(event: VastEvent) {
        events.add(event)
    }

    companion object {
        @JvmStatic
        fun markSkippable(tracker: VideoTracker) {
            tracker.skippableNotices++
        }
    }
}
