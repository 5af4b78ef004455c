// Stand-in for the BidMachine ad SDK (io.bidmachine): SDK object, init parts, device info, sessions, ad process callback.
package io.bidmachine

import adkit.AdFailure
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import io.bidmachine.protobuf.RequestExtension
import java.util.concurrent.atomic.AtomicBoolean

class A0_2 {
    @JvmField val f = StoreHolder()
    @JvmField val k = P0_2()
    @JvmField val n = NetworkStarter()
    @JvmField val B = InitLifecycle(this)
    @JvmField val r = SessionManager()
    @JvmField var z = 0L
    @JvmField var ready = false

    fun h() { ready = true }
}

class StoreHolder { @JvmField var store: Any? = null }

// Reads the tracked consent keys; E0_2 calls it back on every change.
class P0_2 {
    @JvmField val b: SharedPreferences.OnSharedPreferenceChangeListener = E0_2(this)
    @JvmField val values = HashMap<String?, Any?>()

    fun b(p: SharedPreferences, key: String?) { values[key] = p.all[key] }

    companion object {
        @JvmField val e = arrayOf(
            "IABTCF_gdprApplies", "IABTCF_TCString", "IABTCF_PurposeConsents", "IABTCF_VendorConsents",
            "IABUSPrivacy_String", "IABGPP_HDR_GppString", "IABGPP_GppSID"
        )
    }
}

class E0_2(private val t: P0_2) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(p: SharedPreferences, key: String?) { t.b(p, key) }
}

class NetworkStarter {
    @JvmField val b: Any = AtomicBoolean()
    @JvmField val started = ArrayList<Context>()
}

class b0_2(private val s: NetworkStarter, private val c: Context, @JvmField val kind: Int) : Runnable {
    override fun run() { s.started.add(c) }
}

class InitLifecycle(@JvmField val c: A0_2) {
    @JvmField val observers = ArrayList<I0_2>()
    @JvmField var started = false

    fun a(o: I0_2) { observers.add(o) }

    fun c() { started = true }
}

class I0_2(@JvmField val owner: A0_2, @JvmField val kind: Int)

object Debugger {
    @JvmField var context: Context? = null

    @JvmStatic fun setup(c: Context) { context = c }
}

object NetworkRegistry {
    @JvmField var coreRegistrations = 0
    @JvmField var initialized: Context? = null

    @JvmStatic fun registerCoreNetworks() { coreRegistrations++ }

    @JvmStatic fun initializeNetworksAsync(c: Context, listener: Any?) { initialized = c }
}

class SessionManager {
    @JvmField var context: Context? = null

    fun initialize(c: Context) { context = c }

    companion object {
        @JvmStatic fun a(m: SessionManager, c: Context) { m.initialize(c) }
    }
}

object AdRequest {
    @JvmStatic fun b(sdk: A0_2, b: RequestExtension.Builder) { b.sdk = sdk }
}

class DeviceInfo(private val model: String?, private val hwv: String?) {
    fun getModel() = model

    fun getHWV() = hwv
}

open class AdProcessCallback {
    @JvmField val showFailures = ArrayList<AdFailure>()
    @JvmField var clicks = 0
    @JvmField var shows = 0

    open fun processShowFail(error: AdFailure) {
        showFailures.add(error)
    }

    open fun processClicked(data: Any?) {
        clicks++
    }

    open fun processShown() {
        shows++
    }
}

interface l0_2 {
    fun N0(view: View)
}
