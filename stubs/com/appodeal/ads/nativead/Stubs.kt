// Stand-in for the SDK's native ads (com.appodeal.ads.nativead): params, the container view and its overlay margin.
package com.appodeal.ads.nativead

import android.content.Context
import android.widget.RelativeLayout

class a_2(@JvmField val a: String, @JvmField val c: String, @JvmField val d: String, @JvmField val e: String)

class d_2(context: Context) : RelativeLayout(context)

object e_2 {
    @JvmField var a = 0
}
