/*
 * Holds up to five untyped slots whose meaning depends on which constructor filled them, and the
 * `kind` value each constructor sets names that role. The interface methods read the slots back
 * with casts that match one constructor. Each method is only valid on a holder built for that
 * role. For example, `getCues` needs the four-argument caption constructor, and on any other
 * holder its casts throw `ClassCastException`. `fromHeader` and the copy constructor both build
 * trace holders through the five-argument trace constructor. `toString` formats kinds 0, 1 and 7
 * from the same slots and defers to the default otherwise.
 */
package app.core

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Pair

import androidx.fragment.app.F_2

import annotations.ArgumentVisitor
import annotations.ArrayVisitor

import captions.CaptionNode
import captions.CaptionRegion
import captions.RemovableSpan

import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.AdObject
import com.appodeal.ads.L2_2
import com.appodeal.ads.V0_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.u0_2

import constants.ArrayValue
import constants.ClassLiteral

import cues.Cue
import cues.CueBuilder

import deprecation.Level

import events.EventListener

import io.sentry.K2_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.T2_2
import io.sentry.android.core.z_2
import io.sentry.protocol.w_2

import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet

import lists.ListUtils

import metadata.RequirementKind
import metadata.RequirementLevel
import metadata.RequirementVersion

import names.ClassId
import names.Name

import proto.VersionKind

import strings.StringUtils

import subtitle.Subtitle

import tasks.ForwardingTask

import timing.HandlerFactory
import timing.Search

import tracing.TraceUtils

import values.ValueList

import versions.Version

import visitors.CollectingVisitor

public class DataHolder : AdNetworkInitializationListener, ArgumentVisitor, Subtitle {
  // Selects which role this holder plays; toString formats by it.
  @JvmField public var kind: Int = 0
  /**
   * Slot meaning varies by role: for captions it is the image map, for trace holders the baggage
   * result, for ad initialization the ad object, and for kind 0 the certificate list.
   */
  @JvmField public var payload: Any? = null
  @JvmField public var primary: Any? = null
  @JvmField public var secondary: Any? = null
  @JvmField public var tertiary: Any? = null
  @JvmField public var quaternary: Any? = null

  /**
   * The slots are kept in this order so `onInitializationFinished` can hand them back to
   * `adObject.d` unchanged, while `onInitializationFailed` reads only the request and network.
   */
  public constructor(adObject: AdObject?, context: com.appodeal.ads.context.g_2?, network: L2_2?, request: u0_2?, callback: F_2?) {
    kind = 2
    payload = adObject
    primary = context
    secondary = network
    tertiary = request
    quaternary = callback
  }

  public companion object {
    @JvmStatic
    public fun fromHeader(header: K2_2, entries: io.sentry.d_2?, options: SentryOptions?): DataHolder {
      // Validation runs only when options are given. Without entries there is no org ID to compare.
      if (options != null) {
        val effectiveOrgId: String? = options.effectiveOrgId
        val rawOrgId: String? = entries?.b("sentry-org_id")
        // A blank or whitespace-only incoming org ID counts as absent, so "  " compares like null.
        val orgId: String? =
            if (rawOrgId != null && rawOrgId.trim { it <= ' ' }.isNotEmpty()) {
              rawOrgId.trim { it <= ' ' }
            } else {
              null
            }
        // When both IDs are present and differ, validation fails in any mode. Strict mode also
        // fails when exactly one is present: effective "1" with no incoming ID fails when strict
        // but continues otherwise. Both absent always continues.
        if (effectiveOrgId != null && orgId != null && effectiveOrgId != orgId ||
            options.isStrictTraceContinuation &&
                (effectiveOrgId != null || orgId != null) &&
                (effectiveOrgId == null || effectiveOrgId != orgId)) {
          options.logger.j(SentryLevel.DEBUG, "Not continuing trace due to strict org ID validation failure.")
          return DataHolder(4)
        }
      }
      val span = T2_2()
      // Builds a trace holder through the five-argument constructor. A newly made `T2_2` fills the
      // second argument, and the header's fields fill the first, third and fifth.
      return DataHolder(header.a, span, header.b, entries, header.c)
    }
  }

  /**
   * Delegates to `primary`, which the annotation constructor sets to the same visitor as
   * `secondary`.
   */
  override fun visit(name: Name?, value: Any?) {
    (primary as CollectingVisitor).visit(name, value)
  }

  @Suppress("UNCHECKED_CAST")
  override fun getCues(timeUs: Long): List<Cue> {
    val root = primary as CaptionNode
    val styles = tertiary as Map<String, Any?>
    val regions = quaternary as HashMap<String, CaptionRegion>
    val images = payload as HashMap<String, String>
    // Each pair is filled as (region id, image key): `first` selects the layout region and
    // `second` looks up the encoded image.
    val imageRegions = ArrayList<Pair<String, String>>()
    root.collectImages(timeUs, root.regionId, imageRegions)
    // A `TreeMap` makes the text cues come out in region-id order.
    val regionOutputs = TreeMap<String, CueBuilder>()
    root.collectText(timeUs, false, root.regionId, regionOutputs)
    root.applyStyles(timeUs, styles, regions, root.regionId, regionOutputs)
    val returnedCues = ArrayList<Cue>()
    for (pair in imageRegions) {
      // An image key with no entry in the map is skipped instead of producing an empty cue.
      val encoded = images[pair.second] ?: continue
      val bitmapData = Base64.decode(encoded, Base64.DEFAULT)
      val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
      // A region id absent from the region map throws here because of the `!!`.
      val region = regions[pair.first]!!
      returnedCues.add(
          Cue(
              null,
              null,
              null,
              bitmap,
              region.line,
              0,
              region.lineAnchor,
              region.position,
              0,
              Int.MIN_VALUE,
              -Float.MAX_VALUE,
              region.width,
              region.height,
              false,
              Color.BLACK,
              region.verticalType,
              0.0f,
          ),
      )
    }
    for (entry in regionOutputs.entries) {
      val region = regions[entry.key]!!
      val cueBuilder = entry.value
      val text = cueBuilder.text as SpannableStringBuilder
      // Text covered by a `RemovableSpan` is cut out before any whitespace cleanup, so the spaces
      // around it get collapsed afterwards.
      for (span in text.getSpans(0, text.length, RemovableSpan::class.java)) {
        text.replace(text.getSpanStart(span), text.getSpanEnd(span), "")
      }
      // Collapse runs of spaces into one.
      var i = 0
      while (i < text.length) {
        if (text[i] == ' ') {
          var end = i + 1
          while (end < text.length && text[end] == ' ') {
            end++
          }
          // For "a   b" at i=1, end is 4 and extra is 2, so indices 1 and 2 are deleted and the
          // result is "a b".
          val extra = end - (i + 1)
          if (extra > 0) {
            text.delete(i, i + extra)
          }
        }
        i++
      }
      // After collapsing, at most one leading space can remain, so deleting one character is
      // enough.
      if (text.length > 0 && text[0] == ' ') {
        text.delete(0, 1)
      }
      // Drop spaces right after line breaks.
      i = 0
      // The bound is re-read each pass because deletions shorten the text. Since runs of spaces
      // are already single, one deletion clears each newline.
      while (i < text.length - 1) {
        if (text[i] == '\n' && text[i + 1] == ' ') {
          text.delete(i + 1, i + 2)
        }
        i++
      }
      if (text.length > 0 && text[text.length - 1] == ' ') {
        text.delete(text.length - 1, text.length)
      }
      // Drop spaces right before line breaks.
      i = 0
      // After a deletion the newline shifts into index i, and the following i++ steps past it.
      while (i < text.length - 1) {
        if (text[i] == ' ' && text[i + 1] == '\n') {
          text.delete(i, i + 1)
        }
        i++
      }
      // Only one trailing newline is removed; "a\n\n" becomes "a\n".
      if (text.length > 0 && text[text.length - 1] == '\n') {
        text.delete(text.length - 1, text.length)
      }
      // Region layout overrides whatever positioning the caption tree left on the builder.
      cueBuilder.line = region.line
      cueBuilder.lineType = region.lineType
      cueBuilder.lineAnchor = region.lineAnchor
      cueBuilder.position = region.position
      cueBuilder.size = region.width
      cueBuilder.textSize = region.textSize
      cueBuilder.textSizeType = region.textSizeType
      cueBuilder.verticalType = region.verticalType
      returnedCues.add(cueBuilder.build())
    }
    return returnedCues
  }

  /**
   * `secondary` holds the ascending, duplicate-free times built by the caption constructor.
   */
  override fun getEventTime(index: Int): Long = (secondary as LongArray)[index]

  override fun getEventTimeCount(): Int = (secondary as LongArray).size

  /**
   * Returns the index from `Search.ceilIndex`, or -1 when that index is at or past the end of the
   * array.
   */
  override fun getNextEventTimeIndex(timeUs: Long): Int {
    val timeList = secondary as LongArray
    val idx = Search.ceilIndex(timeList, timeUs, false)
    if (idx < timeList.size) {
      return idx
    }
    return -1
  }

  /**
   * Finishes the element visitor first, then stores the compacted element list under
   * `quaternary`'s name in the collector's argument map. A repeated name overwrites the earlier
   * value.
   */
  @Suppress("UNCHECKED_CAST")
  override fun visitEnd() {
    (secondary as CollectingVisitor).visitEnd()
    val target = tertiary as CollectingVisitor
    val name = quaternary as Name?
    val value = ArrayValue(ListUtils.toCompactList(payload as ArrayList<*>?) as ValueList?)
    (target.arguments as HashMap<Name?, Any?>)[name] = value
  }

  override fun visitAnnotation(classId: ClassId?, name: Name?): ArgumentVisitor? =
      (primary as CollectingVisitor).visitAnnotation(classId, name)

  /**
   * Does not forward the failure directly; it wraps the request, network, error and the constant
   * 26 in a task and posts it through `V0_2.a`.
   */
  override fun onInitializationFailed(error: LoadingError) {
    val request = tertiary as u0_2?
    val network = secondary as L2_2?
    val task = ForwardingTask(request, network, error, 26)
    V0_2.a.post(task)
  }

  override fun onInitializationFinished() {
    (payload as AdObject).d(
        primary as com.appodeal.ads.context.g_2,
        secondary as L2_2,
        tertiary as u0_2,
        quaternary as F_2,
    )
  }

  override fun visitArray(name: Name?): ArrayVisitor? = (primary as CollectingVisitor).visitArray(name)

  override fun visitEnum(name: Name?, classId: ClassId?, entryName: Name?) {
    (primary as CollectingVisitor).visitEnum(name, classId, entryName)
  }

  override fun toString(): String {
    when (kind) {
      0 -> {
        // Kind 0 holds a list of certificate lists of byte arrays. Each array is Base64-encoded
        // with `DEFAULT` flags, which end the text with a newline.
        val certificates = payload as List<*>
        val builder = StringBuilder()
        builder.append(
            "FontRequest {mProviderAuthority: " + (primary as String?) + ", mProviderPackage: " +
                (secondary as String?) + ", mQuery: " + (tertiary as String?) + ", mCertificates:")
        for (i in certificates.indices) {
          builder.append(" [")
          val set = certificates[i] as List<*>
          for (j in set.indices) {
            builder.append(" \"")
            builder.append(Base64.encodeToString(set[j] as ByteArray, Base64.DEFAULT))
            builder.append("\"")
          }
          builder.append(" ]")
        }
        return builder.append("}mCertificatesArray: 0").toString()
      }
      1 -> {
        val builder = StringBuilder("KmVersionRequirement(kind=")
        // A null kind, level or version ends in `NullPointerException` before anything is
        // returned.
        val requirementKind = secondary as RequirementKind?
        if (requirementKind == null) {
          kotlin.jvm.internal.j_2.l("kind")
          throw NullPointerException()
        }
        val withKind = builder.append(requirementKind).append(", level=")
        val level = tertiary as RequirementLevel?
        if (level == null) {
          kotlin.jvm.internal.j_2.l("level")
          throw NullPointerException()
        }
        val withLevel = withKind.append(level).append(", version=")
        val version = payload as RequirementVersion?
        if (version == null) {
          kotlin.jvm.internal.j_2.l("version")
          throw NullPointerException()
        }
        // The error code and message come from `quaternary` and `primary`, and
        // `StringUtils.appendAndClose` adds the message and the closing ')'.
        return StringUtils.appendAndClose(
            withLevel.append(version).append(", errorCode=").append(quaternary as Int?).append(", message="),
            primary as String?,
            ')',
        )
      }
      7 -> {
        // With version v, level L, code 5 and message "m" this yields "since v L error 5: m". A
        // null code or message drops its part, and `tertiary`'s version kind is never printed.
        val message = primary as String?
        val builder = StringBuilder("since ").append(secondary as Version?).append(' ').append(quaternary as Level?)
        val errorCode = payload as Int?
        return builder
            .append(if (errorCode != null) " error " + errorCode.toInt() else "")
            .append(if (message != null) ": " + message else "")
            .toString()
      }
      else -> return super.toString()
    }
  }

  override fun visitClassLiteral(name: Name?, value: ClassLiteral?) {
    (primary as CollectingVisitor).visitClassLiteral(name, value)
  }

  /**
   * Passes false for `otherFlag`, so `quaternary` ends up false. A null `flag` still throws at the
   * `!!` check.
   */
  public constructor(flag: Boolean?, first: Double?) : this(flag, first, null, false, null)

  /**
   * Fills the slots `toString` reads for kind 7.
   */
  public constructor(version: Version?, versionKind: VersionKind, level: Level?, errorCode: Int?, message: String?) {
    kind = 7
    secondary = version
    tertiary = versionKind
    quaternary = level
    payload = errorCode
    primary = message
  }

  /**
   * Same as the two-argument form but keeps `second`, so `quaternary` is again false.
   */
  public constructor(flag: Boolean?, first: Double?, second: Double?) : this(flag, first, second, false, null)

  public constructor(
      root: CaptionNode,
      styles: HashMap<*, *>,
      regions: HashMap<*, *>,
      images: HashMap<*, *>,
  ) {
    kind = 9
    primary = root
    quaternary = regions
    payload = images
    // The styles map is wrapped read-only, so `getCues` cannot alter it through this holder.
    tertiary = Collections.unmodifiableMap(styles)
    // A `TreeSet` sorts and deduplicates times: collected times 500, 0, 500 become [0, 500], which
    // `getNextEventTimeIndex` searches.
    val times = TreeSet<Long>()
    var index = 0
    root.collectEventTimes(times, false)
    val resultTimes = LongArray(times.size)
    val iterator = times.iterator()
    while (iterator.hasNext()) {
      resultTimes[index] = iterator.next()
      index++
    }
    secondary = resultTimes
  }

  public constructor(flag: Boolean?, first: Double?, second: Double?, otherFlag: Boolean?, extra: Double?) {
    kind = 5
    primary = flag
    secondary = first
    tertiary = second
    // Both flags are unboxed with `!!`, so either being null throws. `quaternary` is true only
    // when both are true.
    quaternary = flag!! && otherFlag!!
    payload = extra
  }

  public constructor(authority: String?, packageName: String?, query: String?, certificates: List<*>) {
    kind = 0
    primary = authority
    secondary = packageName
    tertiary = query
    payload = certificates
    // Joins the three strings with "-": "a", "b", "c" gives "a-b-c", and a null part appears as
    // the text "null".
    quaternary = authority + "-" + packageName + "-" + query
  }

  /**
   * Creates one handler per looper from the factory and keeps `target` in both `quaternary` and
   * `payload`.
   */
  public constructor(target: Any?, looper: Looper?, otherLooper: Looper?, factory: HandlerFactory, listener: EventListener?) {
    kind = 8
    primary = factory.create(looper, null)
    secondary = factory.create(otherLooper, null)
    quaternary = target
    payload = target
    tertiary = listener
  }

  /**
   * Only kind 4 gets default slot values; any other kind leaves all five slots null.
   */
  public constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      4 -> {
        // Same state as a fresh trace without parent or entries.
        primary = w_2()
        secondary = T2_2()
        tertiary = null
        payload = TraceUtils.baggageFor(null, null, null, null)
        quaternary = null
      }
      else -> {}
    }
  }

  public constructor(id: w_2?, span: T2_2?, parentSpan: T2_2?, entries: io.sentry.d_2?, flag: Boolean?) {
    kind = 4
    primary = id
    secondary = span
    tertiary = parentSpan
    // `payload` keeps the result of `TraceUtils.baggageFor`, not `entries` itself.
    payload = TraceUtils.baggageFor(entries, flag, null, null)
    quaternary = flag
  }

  /**
   * `other` must be a trace holder for these casts to succeed. Its stored baggage is passed
   * through `TraceUtils.baggageFor` again.
   */
  public constructor(other: DataHolder) : this(
      other.primary as w_2?,
      other.secondary as T2_2?,
      other.tertiary as T2_2?,
      other.payload as io.sentry.d_2?,
      other.quaternary as Boolean?,
  )

  /**
   * The same visitor goes into `primary` for the delegating visit methods and into `secondary` for
   * `visitEnd`.
   */
  public constructor(visitor: CollectingVisitor?, collector: CollectingVisitor?, name: Name?, elements: ArrayList<*>?) {
    kind = 3
    secondary = visitor
    tertiary = collector
    quaternary = name
    payload = elements
    primary = visitor
  }

  /**
   * Kind 6 with only `data`; every other slot is null.
   */
  public constructor(data: z_2?) {
    kind = 6
    primary = data
    secondary = null
    payload = null
    tertiary = null
    quaternary = null
  }

  /**
   * Kind 6 with `data` and bytes; the list and extra slots stay null.
   */
  public constructor(data: z_2?, bytes: ByteArray?) {
    kind = 6
    primary = data
    secondary = bytes
    payload = null
    tertiary = null
    quaternary = null
  }

  /**
   * Full kind 6 form: the two lists go to `payload` and `tertiary`, and `extra` goes to
   * `quaternary`.
   */
  public constructor(
      data: z_2?,
      bytes: ByteArray?,
      first: ArrayList<*>?,
      second: ArrayList<*>?,
      extra: io.sentry.protocol.c_2?,
  ) {
    kind = 6
    primary = data
    secondary = bytes
    payload = first
    tertiary = second
    quaternary = extra
  }
}
