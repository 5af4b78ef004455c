// Stand-in for the Bidon banner renderer (org.bidon.sdk.ads.banner.render): f runs the block.
package org.bidon.sdk.ads.banner.render

class AdRendererImpl {
    companion object {
        @JvmStatic
        fun f(block: () -> Unit) = block()
    }
}
