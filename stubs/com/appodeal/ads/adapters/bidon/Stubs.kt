// Stand-in for the Bidon mediation adapter (com.appodeal.ads.adapters.bidon): keeps the listener it is given.
package com.appodeal.ads.adapters.bidon

import com.appodeal.ads.AdNetworkInitializationListener

object BidonNetwork {
    @JvmField var listener: AdNetworkInitializationListener? = null

    @JvmStatic
    fun a(listener: AdNetworkInitializationListener) {
        this.listener = listener
    }
}
