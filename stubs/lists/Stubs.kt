// Stand-in for the list helpers (lists).
package lists

object ListUtils {
    // An empty list, a one-element list, or a right-sized copy.
    @JvmStatic
    fun toCompactList(list: ArrayList<*>?): List<*>? =
        when (list?.size) {
            null -> null
            0 -> emptyList<Any?>()
            1 -> listOf(list[0])
            else -> ArrayList(list)
        }
}
