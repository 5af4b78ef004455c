// Stand-in for the Kotlin runtime's missing-when-branch error (control).
package control

class BranchMismatch(@JvmField val code: Int) : RuntimeException("No when branch matched: $code")
