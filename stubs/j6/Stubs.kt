// Stand-in for an obfuscated Kotlin set builder (j6).
package j6

typealias i_2 = java.util.LinkedHashSet<Any?>
