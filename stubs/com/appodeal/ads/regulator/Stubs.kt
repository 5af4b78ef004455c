// Stand-in for the SDK's consent regulator (com.appodeal.ads.regulator): b() gives the consent state it holds.
package com.appodeal.ads.regulator

class o_2(@JvmField var a: State) {
    // a: GDPR consent asked, b: consent given, c: CCPA opt-out.
    class State(@JvmField val a: Boolean, @JvmField val b: Boolean, @JvmField val c: Boolean)

    fun b(): State = a
}
