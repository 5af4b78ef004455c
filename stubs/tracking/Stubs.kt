// Stand-in for the ad SDK's tracking: keeps the broken-creative events it tracks.
package tracking

import events.BrokenCreativeEvent

class BrokenCreativeTracker {
    @JvmField val events = ArrayList<BrokenCreativeEvent>()

    fun track(e: BrokenCreativeEvent) { events.add(e) }
}
