// Stand-in for the Appodeal ad SDK's context providers (com.appodeal.ads.context).
package com.appodeal.ads.context

// Context holder: g_2.b.a.b is the app context, null until set.
class g_2 {
    @JvmField val a = Ref()

    class Ref {
        @JvmField var b: android.content.Context? = null
    }

    companion object {
        @JvmField val b = g_2()
    }
}

class b_2(@JvmField val a: A0.i_2)
