/*
 * Tests DataHolder's constructors. Each constructor's argument types choose a kind and decide
 * which object goes into primary, secondary, tertiary, quaternary and payload. Tests then check
 * the resulting toString text or the behaviour tied to that form. Robolectric supplies Looper,
 * Handler, Base64 and Bitmap, so the caption, handler and listener forms run on the JVM. The hdr
 * and opts helpers build fresh objects on every call, so the logger entries checked in one test
 * come only from that test's own fromHeader calls.
 */
package app.core

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.util.Base64
import androidx.fragment.app.F_2
import captions.CaptionNode
import captions.CaptionRegion
import com.appodeal.ads.AdObject
import com.appodeal.ads.L2_2
import com.appodeal.ads.context.g_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.u0_2
import constants.ArrayValue
import cues.Cue
import deprecation.Level
import io.sentry.K2_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.T2_2
import io.sentry.android.core.z_2
import io.sentry.d_2
import io.sentry.protocol.c_2
import io.sentry.protocol.w_2
import java.io.ByteArrayOutputStream
import names.Name
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import proto.VersionKind
import visitors.CollectingVisitor

@RunWith(RobolectricTestRunner::class)
class DataHolderTest {
    /**
     * Key under which fromHeader reads the incoming org id from the d_2 map; tests put values
     * under it that either match the options' effectiveOrgId or differ from it.
     */
    private val org = "sentry-org_id"
    /**
     * Builds a new header each time, with true as its third argument; traceContinued expects that
     * true to come back as quaternary.
     */
    private fun hdr() = K2_2(w_2(), T2_2(), true)
    /**
     * strict defaults to false, so only traceStrict enables strict trace continuation.
     */
    private fun opts(id: String?, strict: Boolean = false) =
        SentryOptions().apply { effectiveOrgId = id; isStrictTraceContinuation = strict }

    @Test fun fontRequest() {
        // This four-argument form sets quaternary to the three strings joined by hyphens, and
        // toString prints the certificate list even though the array count reads 0.
        val h = DataHolder("a", "b", "c", listOf(listOf(byteArrayOf(1, 2, 3))))
        assertEquals("FontRequest {mProviderAuthority: a, mProviderPackage: b, mQuery: c, mCertificates: [ \"AQID\n\" ]}mCertificatesArray: 0", h.toString())
        assertEquals("a-b-c", h.quaternary)
    }

    /**
     * A fully populated base; versionRequirementMissing clears one field of it at a time.
     */
    private fun req() = DataHolder(1).apply {
        secondary = VersionKind.API_VERSION; tertiary = Level.ERROR; payload = KotlinVersion(1, 2, 3)
        quaternary = 5; primary = "m"
    }

    @Test fun versionRequirement() {
        assertEquals("KmVersionRequirement(kind=API_VERSION, level=ERROR, version=1.2.3, errorCode=5, message=m)", req().toString())
    }

    @Test fun versionRequirementMissing() {
        // k = 0, 1, 2 clears secondary, tertiary or payload in turn, and toString must throw
        // NullPointerException for each, so all three fields are required for printing.
        for (k in 0..2) {
            val h = req()
            when (k) { 0 -> h.secondary = null; 1 -> h.tertiary = null; else -> h.payload = null }
            assertThrows(NullPointerException::class.java) { h.toString() }
        }
    }

    @Test fun deprecation() {
        val v = KotlinVersion(1, 2)
        // KotlinVersion(1, 2) prints as 1.2.0, and with a null code and message the text stops
        // right after the level, as the WARNING case shows.
        assertEquals("since 1.2.0 ERROR error 3: m", DataHolder(v, VersionKind.API_VERSION, Level.ERROR, 3, "m").toString())
        assertEquals("since 1.2.0 WARNING", DataHolder(v, VersionKind.API_VERSION, Level.WARNING, null, null).toString())
    }

    @Test fun traceContinued() {
        val h = hdr()
        val o = opts("o1")
        // The incoming " o1 " has spaces around it, yet it still matches the options' "o1", so the
        // trace is continued and nothing is logged.
        val r = DataHolder.fromHeader(h, d_2(mapOf(org to " o1 ")), o)
        assertSame(h.a, r.primary)
        // secondary is a fresh T2_2 rather than the header's b, which moves to tertiary instead.
        assertTrue(r.secondary is T2_2 && r.secondary !== h.b)
        assertSame(h.b, r.tertiary)
        assertEquals(" o1 ", (r.payload as d_2).b(org))
        assertEquals(true, r.quaternary)
        assertTrue(o.logger.entries.isEmpty())
        // The copy constructor yields kind 4 and carries over the same fields and the same org
        // entry.
        val c = DataHolder(r)
        assertEquals(listOf(4, h.a, r.secondary, h.b, true), listOf(c.kind, c.primary, c.secondary, c.tertiary, c.quaternary))
        assertEquals(" o1 ", (c.payload as d_2).b(org))
        // With a null map and null options, a payload is still created, but it holds no org entry.
        assertEquals(null, (DataHolder.fromHeader(h, null, null).payload as d_2).b(org))
    }

    /**
     * Shared checks for a refused continuation: kind 4, a new primary id, no tertiary, an empty
     * payload and exactly one DEBUG log entry.
     */
    private fun rejected(h: K2_2, r: DataHolder, o: SentryOptions) {
        assertEquals(4, r.kind)
        assertNotEquals(h.a.id, (r.primary as w_2).id)
        assertNull(r.tertiary)
        assertTrue((r.payload as d_2).values.isEmpty())
        assertEquals(SentryLevel.DEBUG, o.logger.entries.single().first)
    }

    @Test fun traceRejected() {
        val h = hdr()
        val o = opts("o1")
        // A different org id is refused, while an empty map or a null map keeps the header's a, so
        // a missing incoming org id does not cause rejection when strict mode is off.
        rejected(h, DataHolder.fromHeader(h, d_2(mapOf(org to "o2")), o), o)
        assertSame(h.a, DataHolder.fromHeader(h, d_2(mapOf()), o).primary)
        assertSame(h.a, DataHolder.fromHeader(h, null, o).primary)
        // Two DataHolder(4) instances built one after the other get different primary ids.
        assertNotEquals((DataHolder(4).primary as w_2).id, (DataHolder(4).primary as w_2).id)
    }

    @Test fun traceStrict() {
        val h = hdr()
        val o = opts("o1", true)
        // In strict mode a blank org id is refused, but when the options carry no org id an empty
        // map still continues the trace.
        rejected(h, DataHolder.fromHeader(h, d_2(mapOf(org to " ")), o), o)
        assertSame(h.a, DataHolder.fromHeader(h, d_2(mapOf()), opts(null, true)).primary)
    }

    @Test fun adNetworkListener() {
        val ad = AdObject()
        val g = g_2(); val n = L2_2(); val q = u0_2(); val f = F_2()
        // Success passes the four objects to ad.loaded in order. Failure is posted to the main
        // looper, so q.errors stays empty until idle() runs the queued task, which records n
        // paired with the error.
        val h = DataHolder(ad, g, n, q, f)
        h.onInitializationFinished()
        assertEquals(listOf(g, n, q, f), ad.loaded)
        val e = LoadingError("x")
        h.onInitializationFailed(e)
        assertTrue(q.errors.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(n to e), q.errors)
    }

    @Test fun arrayArguments() {
        val v = CollectingVisitor(); val c = CollectingVisitor(); val n = Name(); val m = Name()
        c.arguments[n] = "old"
        val h = DataHolder(v, c, n, arrayListOf(1, 2))
        // visit goes straight to v. c's old entry for n is replaced by an ArrayValue of the list
        // given at construction only when visitEnd runs.
        h.visit(m, 5)
        assertEquals(5, v.arguments[m])
        h.visitEnd()
        assertTrue(v.ended)
        assertEquals(listOf(1, 2), (c.arguments[n] as ArrayValue).value)
    }

    @Test fun ttml() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val r1 = CaptionRegion(line = 0.1f, width = 0.5f); val r2 = CaptionRegion(line = 0.8f, lineType = 1)
        val root = CaptionNode(children = listOf(
            CaptionNode(0, 10, "r1", imageId = "i"), CaptionNode(0, 10, "r1", imageId = "none"),
            CaptionNode(0, 5, "r1", text = "gone"), CaptionNode(2, 10, "r1", text = " z"),
            CaptionNode(0, 10, "r2", children = listOf(
                CaptionNode(text = "  a   b ", styleId = "s"), CaptionNode(lineBreak = true), CaptionNode(text = " c ", styleId = "s"),
                CaptionNode(text = "x", removable = true), CaptionNode(lineBreak = true)))))
        // Region r1 sets line and width, r2 sets line and lineType, and only the image id "i" has
        // an encoded PNG; the node times 0–10, 0–5 and 2–10 yield the event times checked next.
        val s = DataHolder(root, hashMapOf("s" to StyleSpan(1)), hashMapOf("r1" to r1, "r2" to r2), hashMapOf("i" to Base64.encodeToString(png.toByteArray(), 0)))
        assertEquals(listOf(0L, 2L, 5L, 10L), (0 until s.getEventTimeCount()).map(s::getEventTime))
        // Returns the index of the first event time after t over 0, 2, 5, 10: t = 2 gives 2, t = 3
        // gives 2, t = -1 gives 0, and t = 10 gives -1 because nothing follows the last time.
        assertEquals(listOf(2, 2, 0, -1), listOf(2L, 3L, -1L, 10L).map(s::getNextEventTimeIndex))
        // At time 7 the "gone" text (0–5) has ended and image "none" has no data, so three cues
        // remain: the image, r1's text and r2's text.
        val cues: List<Cue> = s.getCues(7)
        assertEquals(3, cues.size)
        assertNotNull(cues[0].bitmap)
        assertEquals(listOf(0.1f, 0.5f), listOf(cues[0].line, cues[0].size))
        // Whitespace is collapsed and trimmed, so " z" becomes "z" and "  a   b " becomes "a b". A
        // line break becomes "\n", the removable "x" is dropped, and the trailing break leaves no
        // trailing newline.
        assertEquals(listOf("z", "a b\nc"), cues.drop(1).map { it.text.toString() })
        assertEquals(listOf(0.1f, 0.8f, 1), listOf(cues[1].line, cues[2].line, cues[2].lineType))
        // The two styled runs "a b" and "c" each carry span s, giving two spans within 0..5.
        assertEquals(2, (cues[2].text as Spanned).getSpans(0, 5, CharacterStyle::class.java).size)
    }

    @Test fun plainRoles() {
        // In these cases the expected quaternary matches the fourth Boolean, and the two-argument
        // form with false gives false; a null first argument in the three-argument form throws.
        assertEquals(false, DataHolder(true, 1.0, 2.0, false, 3.0).quaternary)
        assertEquals(true, DataHolder(true, 1.0, 2.0, true, null).quaternary)
        assertEquals(false, DataHolder(false, 1.0).quaternary)
        assertThrows(NullPointerException::class.java) { DataHolder(null, 1.0, 2.0) }
        val t = HandlerThread("t").apply { start() }
        val h = DataHolder("x", Looper.getMainLooper(), t.looper, timing.HandlerFactory(), null)
        // Each looper becomes a handler in the same order; the thread is quit afterwards so its
        // loop does not keep running.
        assertEquals(listOf(Looper.getMainLooper(), t.looper), listOf((h.primary as Handler).looper, (h.secondary as Handler).looper))
        t.quit()
        val z = z_2(); val b = byteArrayOf(1); val l = arrayListOf(1); val c = c_2()
        val d = DataHolder(z, b, l, l, c)
        // The byte-array form is kind 6, and the list passed twice ends up in both payload and
        // tertiary.
        assertEquals(listOf(6, z, b, l, l, c), listOf(d.kind, d.primary, d.secondary, d.payload, d.tertiary, d.quaternary))
    }
}
