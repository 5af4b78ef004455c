/*
 * Converts between small integer codes and labels or `Gravity` flags, and provides string-building
 * and logging helpers. The lookup methods map codes 1 upward to fixed values. Some throw
 * `NullPointerException` for an unknown code, and others return the text "null". The parse methods
 * do the reverse by comparing each label with the given name. The builder helpers append in
 * argument order, and any null argument is appended as the text "null".
 */
package app.core

import android.util.Log
import android.view.Gravity

import enums.EnumEntries
import format.Token
import model.Entry
import reflection.PropertyHandle
import scheduling.WorkQueue
import work.WorkItem
import work.WorkRequest

import kotlin.jvm.internal.x_2

public object EnumHelper {

  /**
   * Returns the code whose label equals `name` exactly; "Brightness.dark" gives 2. An unmatched
   * name throws `NoSuchFieldException`.
   */
  @JvmStatic
  public fun parseBrightness(name: String?): Int {
    for (value in EnumEntries.ordinals(2)) {
      val label: String =
          when (value) {
            1 -> "Brightness.light"
            2 -> "Brightness.dark"
            else -> throw NullPointerException()
          }
      if (label == name) {
        return value
      }
    }
    throw NoSuchFieldException("No such Brightness: " + name)
  }

  /**
   * "HapticFeedbackType.heavyImpact" gives 4. Matching is exact and case-sensitive, and anything
   * unmatched throws `NoSuchFieldException`.
   */
  @JvmStatic
  public fun parseHapticFeedbackType(name: String?): Int {
    for (value in EnumEntries.ordinals(5)) {
      // The first entry has no label and only matches a null name.
      val label: String? =
          when (value) {
            1 -> null
            2 -> "HapticFeedbackType.lightImpact"
            3 -> "HapticFeedbackType.mediumImpact"
            4 -> "HapticFeedbackType.heavyImpact"
            5 -> "HapticFeedbackType.selectionClick"
            else -> throw NullPointerException()
          }
      if (label == name) {
        return value
      }
    }
    throw NoSuchFieldException("No such HapticFeedbackType: " + name)
  }

  /**
   * Combines vertical and horizontal flags: 6 gives `BOTTOM or CENTER_HORIZONTAL`, and 4 gives
   * `CENTER`. Codes outside 1..7 throw.
   */
  @JvmStatic
  public fun toGravity(value: Int): Int =
      when (value) {
        1 -> Gravity.TOP or Gravity.LEFT
        2 -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
        3 -> Gravity.TOP or Gravity.RIGHT
        4 -> Gravity.CENTER
        5 -> Gravity.BOTTOM or Gravity.LEFT
        6 -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        7 -> Gravity.BOTTOM or Gravity.RIGHT
        else -> throw NullPointerException()
      }

  /**
   * Passes codes 1..5 through unchanged and throws for any other value, so it works only as a
   * range check.
   */
  @JvmStatic
  public fun toIndex(value: Int): Int =
      when (value) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        else -> throw NullPointerException()
      }

  /**
   * Uses ordinary `Int` arithmetic, so large hashes wrap on overflow instead of failing.
   */
  @JvmStatic
  public fun mixHash(offset: Int, multiplier: Int, text: String): Int =
      (text.hashCode() + offset) * multiplier

  /**
   * Returns whatever `factory.h` yields for a new `r_2` built from the four arguments.
   */
  @JvmStatic
  public fun propertyReference(
      owner: Class<*>?,
      name: String?,
      signature: String?,
      flags: Int,
      factory: x_2,
  ): PropertyHandle = factory.h(kotlin.jvm.internal.r_2(owner, name, signature, flags))

  /**
   * ("x", 1, "-", 2, null) gives "x1-2null".
   */
  @JvmStatic
  public fun concatWithInts(
      prefix: String,
      first: Int,
      middle: String?,
      second: Int,
      suffix: String?,
  ): String = StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()

  @JvmStatic
  public fun concatWithToken(prefix: String, token: Token?, suffix: String?): String =
      StringBuilder(prefix).append(token).append(suffix).toString()

  @JvmStatic
  public fun concatFour(prefix: String, first: String?, second: String?, third: String?): String =
      StringBuilder(prefix).append(first).append(second).append(third).toString()

  /**
   * Mutates the caller's builder as well as returning its full text.
   */
  @JvmStatic
  public fun appendIntAndBuild(builder: StringBuilder, value: Int, suffix: String?): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
  }

  @JvmStatic
  public fun appendThreeAndBuild(
      builder: StringBuilder,
      first: String?,
      second: String?,
      third: String?,
  ): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
  }

  @JvmStatic
  public fun newBuilder(text: String?): StringBuilder = StringBuilder().append(text)

  @JvmStatic
  public fun builderWithEntry(prefix: String, entry: Entry?, suffix: String?): StringBuilder =
      StringBuilder(prefix).append(entry).append(suffix)

  @JvmStatic
  public fun builderOfFive(
      prefix: String,
      first: String?,
      second: String?,
      third: String?,
      fourth: String?,
  ): StringBuilder = StringBuilder(prefix).append(first).append(second).append(third).append(fourth)

  /**
   * Logs `message` followed directly by `value`, with no separator.
   */
  @JvmStatic
  public fun logWarning(value: Int, message: String, tag: String?) {
    Log.w(tag, StringBuilder(message).append(value).toString())
  }

  /**
   * Appends to the caller's builder and returns nothing.
   */
  @JvmStatic
  public fun appendFour(
      builder: StringBuilder,
      first: String?,
      second: String?,
      third: String?,
      fourth: String?,
  ) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
  }

  @JvmStatic
  public fun enqueueWork(item: WorkItem?, queue: WorkQueue) {
    queue.enqueue(WorkRequest(item))
  }

  /**
   * Codes outside 1..3 throw instead of returning a label.
   */
  @JvmStatic
  public fun describeScope(value: Int): String =
      when (value) {
        1 -> "VIEW_SIBLINGS"
        2 -> "ALL_VIEWS"
        3 -> "WINDOWS"
        else -> throw NullPointerException()
      }

  /**
   * Codes outside 1..3 throw, as in `describeScope`.
   */
  @JvmStatic
  public fun describeBounds(value: Int): String =
      when (value) {
        1 -> "PARENT_VIEW"
        2 -> "SCREEN"
        3 -> "SAFE_AREA"
        else -> throw NullPointerException()
      }

  /**
   * Unknown codes return the text "null" instead of throwing.
   */
  @JvmStatic
  public fun describeMemberKind(value: Int): String =
      when (value) {
        1 -> "DECLARATION"
        2 -> "FAKE_OVERRIDE"
        3 -> "DELEGATION"
        4 -> "SYNTHESIZED"
        else -> "null"
      }

  /**
   * Codes 1..5 map to level names, and any other code returns the text "null".
   */
  @JvmStatic
  public fun describeLogLevel(value: Int): String =
      when (value) {
        1 -> "debug"
        2 -> "info"
        3 -> "warning"
        4 -> "error"
        5 -> "none"
        else -> "null"
      }
}
