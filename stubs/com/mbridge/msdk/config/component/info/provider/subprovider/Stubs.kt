// Stand-in for the com.mbridge ad SDK's info sub-providers: a provider that takes a context.
package com.mbridge.msdk.config.component.info.provider.subprovider

import android.content.Context

class e_2 {
    @JvmField var context: Context? = null

    companion object {
        @JvmStatic fun a(e: e_2, c: Context) { e.context = c }
    }
}
