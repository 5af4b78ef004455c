// Stand-in for obfuscated Kotlin text helpers (S7), handed on to the stdlib.
package S7

object h_2 {
    @JvmStatic
    fun a1(text: CharSequence): Boolean = text.isBlank()
}
