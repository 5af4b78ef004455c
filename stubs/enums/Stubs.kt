// Stand-in for the enum-entry helpers (enums): ordinals of a mapped enum.
package enums

object EnumEntries {
    @JvmStatic
    fun ordinals(count: Int): List<Int> = (1..count).toList()
}
