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

object Appodeal {
    @JvmField var segment = 0L

    @JvmStatic
    fun getSegmentId(): Long = segment
}

// Advertising id source: c gives the ifa it holds.
object E0_2 {
    @JvmField var ifa = ""

    @JvmStatic
    fun c(b: Boolean): String = ifa
}

class E2_2(
    @JvmField val a: com.appodeal.ads.nativead.a_2,
    @JvmField val b: String,
    @JvmField val c: String,
    @JvmField val d: String,
    @JvmField val e: String
)

class J_2 {
    @JvmField var calls = 0

    fun invoke() {
        calls++
    }
}

// Saves the session state through the repository's storage.
class g0_2(
    private val a: com.appodeal.ads.utils.session.j_2.Repository,
    private val b: com.appodeal.ads.utils.session.c_2,
    c: kotlin.coroutines.Continuation<*>?,
    d: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = a.b.c(b)
}

object n2_2 {
    @JvmField var coppa = false
    @JvmField var e = false

    @JvmStatic
    fun i(): Boolean = coppa
}

class q0_2

class r2_2(@JvmField val a: android.content.Context, @JvmField val h: Source) {
    fun interface Source {
        fun getLocation(context: android.content.Context, b: Boolean): android.location.Location?
    }
}
