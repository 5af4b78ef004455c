// Stand-in for the media player's renderer capabilities (capabilities).
package capabilities

object FormatSupport {
    // packs format, adaptive, tunneling and hardware support into one flags int
    @JvmStatic
    fun create(format: Int, adaptive: Int, tunneling: Int, hardware: Int) = format or adaptive or tunneling or hardware
}
