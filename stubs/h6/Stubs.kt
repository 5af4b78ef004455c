// Stand-in for an obfuscated Kotlin result type (h6): h_2 is a failure holding its exception.
package h6

class h_2(@JvmField val a: Throwable)
