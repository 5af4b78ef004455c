// Stand-in for the BidMachine SDK (io.bidmachine): ad process callback that keeps its calls, loaded-view hook.
package io.bidmachine

import adkit.AdFailure
import android.view.View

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
