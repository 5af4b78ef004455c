// Stand-in for the SDK's sessions (com.appodeal.ads.utils.session): app session, session, state, interactor and provider.
package com.appodeal.ads.utils.session

import android.os.SystemClock
import kotlinx.coroutines.flow.StateFlow

// App session: id, app uptime, monotonic app uptime, first launch time.
data class a_2(@JvmField val a: Int, @JvmField val b: Long, @JvmField val c: Long, @JvmField val d: Long)

// Session: id, uuid, start and monotonic start, uptime and monotonic uptime, resume and monotonic resume, i.
data class b_2(
    @JvmField val a: Int,
    @JvmField val b: String,
    @JvmField val c: Long,
    @JvmField val d: Long,
    @JvmField val e: Long,
    @JvmField val f: Long,
    @JvmField val g: Long,
    @JvmField val h: Long,
    @JvmField val i: Long
)

data class c_2(@JvmField val a: a_2, @JvmField val b: b_2, @JvmField val c: List<b_2>) {
    // Session time: monotonic time since the session started.
    fun b(): Long = SystemClock.elapsedRealtime() - b.d
}

class j_2(@JvmField val a: Settings, @JvmField val e: Repository) {
    // f: how many sessions are kept.
    class Settings(@JvmField val f: StateFlow<Int>)

    class Repository(@JvmField val b: Z5.t_2)
}

// Session-data provider: k_2.b.a.f() gives the current state, null until one is set.
class k_2 {
    @JvmField val a = Current()

    class Current {
        @JvmField var state: c_2? = null

        fun f(): c_2? = state
    }

    companion object {
        @JvmField val b = k_2()
    }
}
