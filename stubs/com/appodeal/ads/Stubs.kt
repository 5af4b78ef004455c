// Stand-in for the Appodeal ad SDK's core package (com.appodeal.ads).
package com.appodeal.ads

import com.appodeal.ads.networking.LoadingError

interface AdNetworkInitializationListener {
    fun onInitializationFailed(error: LoadingError)

    fun onInitializationFinished()
}
