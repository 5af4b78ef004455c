// Stand-in for the Kotlin enum helpers (enums).
package enums

object Ordinal {
    // int enum code (1..n) to its ordinal (0..n-1)
    @JvmStatic
    fun of(code: Int) = code - 1
}
