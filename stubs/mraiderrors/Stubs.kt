// Stand-in for the MRAID error model (mraiderrors).
package mraiderrors

class MraidError(@JvmField val code: Int, @JvmField val message: String)
