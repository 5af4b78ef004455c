// Stand-in for the string helpers (strings).
package strings

object StringUtils {
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, text: String?, close: Char): String =
        builder.append(text).append(close).toString()
}
