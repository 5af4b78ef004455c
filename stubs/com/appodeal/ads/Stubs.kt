// Stand-in for the Appodeal ad SDK's core package (com.appodeal.ads).
package com.appodeal.ads

import com.appodeal.ads.networking.LoadingError

interface AdNetworkInitializationListener {
    fun onInitializationFailed(error: LoadingError)

    fun onInitializationFinished()
}

class L2_2

/** An ad request; keeps the network errors handed to it. */
class u0_2 {
    @JvmField val errors = ArrayList<Pair<L2_2?, LoadingError>>()

    fun onNetworkFailed(network: L2_2?, error: LoadingError) {
        errors.add(Pair(network, error))
    }
}

/** Keeps what its load call was given. */
class AdObject {
    @JvmField var loaded: List<Any>? = null

    fun d(context: com.appodeal.ads.context.g_2, network: L2_2, request: u0_2, callback: androidx.fragment.app.F_2) {
        loaded = listOf(context, network, request, callback)
    }
}

object V0_2 {
    @JvmField val a: android.os.Handler = android.os.Handler(android.os.Looper.getMainLooper())
}
