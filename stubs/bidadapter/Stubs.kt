// Stand-in for the bidding network adapter base (bidadapter); keeps the failures it is given.
package bidadapter

import adkit.AdFailure

open class BidAdapter(@JvmField val callback: Any?) {
    @JvmField val loadFailures = ArrayList<AdFailure>()
    @JvmField var renderFailures = 0

    fun onLoadFailed(error: AdFailure) {
        loadFailures.add(error)
    }

    fun onRenderFailed() {
        renderFailures++
    }
}
