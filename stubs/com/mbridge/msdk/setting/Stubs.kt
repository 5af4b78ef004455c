// Stand-in for the com.mbridge ad SDK's settings.
package com.mbridge.msdk.setting

class i_2 {
    @JvmField var raw: String? = null

    companion object {
        @JvmStatic fun a(s: String, i: i_2) { i.raw = s }
    }
}
