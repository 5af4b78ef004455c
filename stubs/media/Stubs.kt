// Stand-in for the media player's merging media period (media).
package media

import common.TrackSet
import source.LoaderCallback
import source.TrackGroupList

class ChildPeriod {
    lateinit var trackGroups: TrackGroupList

    fun assertPrepared() = check(::trackGroups.isInitialized) { "period not prepared" }
}

interface PeriodCallback : LoaderCallback<MergingPeriod> {
    fun onPrepared(period: MergingPeriod)
}

class MergingPeriod(@JvmField val callback: PeriodCallback, @JvmField val periods: List<ChildPeriod>) {
    @JvmField var pendingChildren = periods.size
    @JvmField var trackGroups: TrackGroupList? = null
}

class PeriodSlots(size: Int) {
    @JvmField val slots = arrayOfNulls<TrackSet>(size)
}
