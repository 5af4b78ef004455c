// Stand-in for the com.mbridge ad SDK's wei component.
package com.mbridge.msdk.config.component.wei

import com.mbridge.msdk.config.component.wei.model.a_2

class WeiCpt {
    @JvmField var model: a_2? = null

    companion object {
        @JvmStatic fun g(w: WeiCpt, m: a_2) { w.model = m }
    }
}
