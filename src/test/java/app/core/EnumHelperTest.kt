/*
 * Checks EnumHelper's string parsers, its int-to-constant lookups and its string-building helpers.
 * It also checks the warning log, work enqueueing and property-reference creation. ShadowLog from
 * Robolectric captures the Log call so its level and text can be read back.
 */
package app.core

import android.util.Log
import app.core.EnumHelper as E
import kotlin.jvm.internal.x_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import scheduling.WorkQueue
import work.WorkItem

@RunWith(RobolectricTestRunner::class)
class EnumHelperTest {
    private fun npe(f: () -> Any) = assertThrows(NullPointerException::class.java) { f() }
    /**
     * Returns the exception message so tests can compare the exact "No such ..." text.
     */
    private fun nsf(f: () -> Any) = assertThrows(NoSuchFieldException::class.java) { f() }.message

    @Test fun parse() {
        // Parsers take the qualified enum name. A null haptic type falls back to 1, while a null
        // brightness throws NoSuchFieldException.
        assertEquals(2, E.parseBrightness("Brightness.dark"))
        assertEquals(5, E.parseHapticFeedbackType("HapticFeedbackType.selectionClick"))
        assertEquals(1, E.parseHapticFeedbackType(null))
        assertEquals("No such Brightness: null", nsf { E.parseBrightness(null) })
        assertEquals("No such HapticFeedbackType: x", nsf { E.parseHapticFeedbackType("x") })
    }

    @Test fun maps() {
        assertEquals(0x11, E.toGravity(4))
        assertEquals(0x55, E.toGravity(7))
        assertEquals(3, E.toIndex(3))
        assertEquals("WINDOWS", E.describeScope(3))
        assertEquals("SAFE_AREA", E.describeBounds(3))
        assertEquals("DELEGATION", E.describeMemberKind(3))
        assertEquals("warning", E.describeLogLevel(3))
    }

    @Test fun outOfRange() {
        // Lookups throw NullPointerException outside their range at either end, while
        // describeMemberKind and describeLogLevel return the text "null".
        npe { E.toGravity(8) }
        npe { E.toIndex(0) }
        npe { E.describeScope(4) }
        npe { E.describeBounds(0) }
        assertEquals("null", E.describeMemberKind(5))
        assertEquals("null", E.describeLogLevel(6))
    }

    @Test fun strings() {
        // Null arguments print as "null". The builder helpers append to the builder passed in, so
        // sb accumulates across the calls below.
        assertEquals("a1b2null", E.concatWithInts("a", 1, "b", 2, null))
        assertEquals("anullb", E.concatWithToken("a", null, "b"))
        assertEquals("abcd", E.concatFour("a", "b", "c", "d"))
        val sb = StringBuilder("x")
        assertEquals("x1y", E.appendIntAndBuild(sb, 1, "y"))
        assertEquals("x1yabc", E.appendThreeAndBuild(sb, "a", "b", "c"))
        E.appendFour(sb, "1", "2", "3", null)
        assertEquals("x1yabc123null", sb.toString())
        assertEquals("null", E.newBuilder(null).toString())
        assertEquals("anullb", E.builderWithEntry("a", null, "b").toString())
        assertEquals("abcde", E.builderOfFive("a", "b", "c", "d", "e").toString())
        assertEquals(3038, E.mixHash(1, 31, "a"))
    }

    @Test fun logWarning() {
        // The int is appended after the prefix, and the line is logged at WARN under the given
        // tag.
        E.logWarning(3, "r=", "T")
        val l = ShadowLog.getLogsForTag("T").single()
        assertEquals(Log.WARN to "r=3", l.type to l.msg)
    }

    @Test fun enqueueWork() {
        val q = WorkQueue()
        val i = WorkItem()
        // The item is wrapped in exactly one request on the queue.
        E.enqueueWork(i, q)
        assertSame(i, q.requests.single().item)
    }

    @Test fun propertyReference() {
        // owner, name, signature and flags come back exactly as passed.
        val h = E.propertyReference(String::class.java, "n", "s", 1, x_2())
        assertEquals(listOf(String::class.java, "n", "s", 1), listOf(h.owner, h.name, h.signature, h.flags))
    }
}
