// Stand-in for media cues (cues): a cue and its builder, keeping the values given.
package cues

import android.graphics.Bitmap
import android.text.Layout

private const val UNSET = -3.4028235E38f

class Cue(
    @JvmField val text: CharSequence?,
    @JvmField val textAlignment: Layout.Alignment?,
    @JvmField val multiRowAlignment: Layout.Alignment?,
    @JvmField val bitmap: Bitmap?,
    @JvmField val line: Float,
    @JvmField val lineType: Int,
    @JvmField val lineAnchor: Int,
    @JvmField val position: Float,
    @JvmField val positionAnchor: Int,
    @JvmField val textSizeType: Int,
    @JvmField val textSize: Float,
    @JvmField val size: Float,
    @JvmField val bitmapHeight: Float,
    @JvmField val windowColorSet: Boolean,
    @JvmField val windowColor: Int,
    @JvmField val verticalType: Int,
    @JvmField val shearDegrees: Float,
)

class CueBuilder {
    @JvmField var text: CharSequence? = null
    @JvmField var line = UNSET
    @JvmField var lineType = Int.MIN_VALUE
    @JvmField var lineAnchor = Int.MIN_VALUE
    @JvmField var position = UNSET
    @JvmField var size = UNSET
    @JvmField var textSize = UNSET
    @JvmField var textSizeType = Int.MIN_VALUE
    @JvmField var verticalType = Int.MIN_VALUE

    /**
     * Alignments, bitmap, position anchor, window color and shear are fixed at their unset
     * defaults here, where ExoPlayer's Cue.Builder lets each be set.
     */
    fun build(): Cue =
        Cue(text, null, null, null, line, lineType, lineAnchor, position, Int.MIN_VALUE, textSizeType, textSize,
            size, UNSET, false, -16777216, verticalType, 0f)
}
