// Stand-in for timed-text captions (captions): a timed node tree, its regions and a removable-text span.
package captions

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.Pair
import cues.CueBuilder
import java.util.TreeMap
import java.util.TreeSet

class CaptionRegion(
    @JvmField val line: Float = 0f,
    @JvmField val lineType: Int = 0,
    @JvmField val lineAnchor: Int = 0,
    @JvmField val position: Float = 0f,
    @JvmField val width: Float = 1f,
    @JvmField val height: Float = 1f,
    @JvmField val textSize: Float = 1f,
    @JvmField val textSizeType: Int = 0,
    @JvmField val verticalType: Int = 0,
)

class RemovableSpan

/**
 * A node is active from startUs (inclusive) to endUs (exclusive); the defaults leave it open. An empty
 * regionId takes the parent's region. A removable node's text, and its children's, is covered by RemovableSpan.
 */
class CaptionNode(
    @JvmField val startUs: Long = Long.MIN_VALUE,
    @JvmField val endUs: Long = Long.MAX_VALUE,
    @JvmField val regionId: String = "",
    @JvmField val imageId: String? = null,
    @JvmField val text: String? = null,
    @JvmField val lineBreak: Boolean = false,
    @JvmField val removable: Boolean = false,
    @JvmField val styleId: String? = null,
    @JvmField val children: List<CaptionNode> = emptyList(),
) {
    private var textStart = 0
    private var textEnd = 0

    private fun active(timeUs: Long) = timeUs >= startUs && timeUs < endUs

    fun collectEventTimes(out: TreeSet<Long>, includeSelf: Boolean) {
        if (includeSelf) {
            if (startUs != Long.MIN_VALUE) out.add(startUs)
            if (endUs != Long.MAX_VALUE) out.add(endUs)
        }
        for (child in children) child.collectEventTimes(out, true)
    }

    fun collectImages(timeUs: Long, parentRegion: String, out: ArrayList<Pair<String, String>>) {
        if (!active(timeUs)) return
        val region = regionId.ifEmpty { parentRegion }
        if (imageId != null) out.add(Pair(region, imageId))
        for (child in children) child.collectImages(timeUs, region, out)
    }

    fun collectText(timeUs: Long, removed: Boolean, parentRegion: String, out: TreeMap<String, CueBuilder>) {
        if (!active(timeUs)) return
        val region = regionId.ifEmpty { parentRegion }
        val remove = removed || removable
        textStart = out[region]?.text?.length ?: 0
        if (text != null || lineBreak) {
            val builder = out.getOrPut(region) { CueBuilder().apply { text = SpannableStringBuilder() } }
            val sb = builder.text as SpannableStringBuilder
            val start = sb.length
            sb.append(if (lineBreak) "\n" else text)
            if (remove) sb.setSpan(RemovableSpan(), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        for (child in children) child.collectText(timeUs, remove, region, out)
        textEnd = out[region]?.text?.length ?: 0
    }

    // Sets the node's style (a CharacterStyle from styles) over the text it and its children wrote, each node
    // through its own wrapper, since one span object can cover only one range.
    fun applyStyles(
        timeUs: Long,
        styles: Map<String, Any?>,
        regions: Map<String, CaptionRegion>,
        parentRegion: String,
        out: TreeMap<String, CueBuilder>,
    ) {
        if (!active(timeUs)) return
        val region = regionId.ifEmpty { parentRegion }
        val style = styleId?.let { styles[it] }
        val sb = out[region]?.text as SpannableStringBuilder?
        if (style != null && sb != null) sb.setSpan(CharacterStyle.wrap(style as CharacterStyle), textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        for (child in children) child.applyStyles(timeUs, styles, regions, region, out)
    }
}
