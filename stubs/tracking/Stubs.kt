// Stand-in for the ad SDKs' tracking (tracking): broken-creative tracker, VAST debug log and events.
package tracking

import android.util.Log
import events.BrokenCreativeEvent

class BrokenCreativeTracker {
    @JvmField val events = ArrayList<BrokenCreativeEvent>()

    fun track(e: BrokenCreativeEvent) { events.add(e) }
}

object TrackerLog {
    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }
}

@Suppress("EnumEntryName")
enum class VastEvent { start, firstQuartile, midpoint, thirdQuartile }
