// Stand-in for the media subtitle interface (subtitle).
package subtitle

import cues.Cue

interface Subtitle {
    fun getCues(timeUs: Long): List<Cue>

    fun getEventTime(index: Int): Long

    fun getEventTimeCount(): Int

    fun getNextEventTimeIndex(timeUs: Long): Int
}
