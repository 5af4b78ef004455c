// Stand-in for the VAST tracking helpers (tracking): debug log and events.
package tracking

import android.util.Log

object TrackerLog {
    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }
}

@Suppress("EnumEntryName")
enum class VastEvent { start, firstQuartile, midpoint, thirdQuartile }
