// Stand-in for the Kotlin enum helpers (enums): ordinals of mapped enums.
package enums

object EnumEntries {
    @JvmStatic
    fun ordinals(count: Int): List<Int> = (1..count).toList()
}

object Ordinal {
    // int enum code (1..n) to its ordinal (0..n-1)
    @JvmStatic
    fun of(code: Int) = code - 1
}
