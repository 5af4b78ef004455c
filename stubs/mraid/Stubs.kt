// Stand-in for the MRAID renderer (mraid): the ad view and its listener.
package mraid

import adkit.AdDetails
import android.content.Context
import android.widget.FrameLayout
import mraidclicks.ClickCallback
import mraiderrors.MraidError

open class MraidView(context: Context, private val host: Context? = null) : FrameLayout(context) {
    fun hostContext() = host
}

interface MraidViewListener {
    fun onLoadUrl(view: MraidView, url: String)
    fun onClose(view: MraidView)
    fun onExpand(view: MraidView)
    fun onLoadFailed(view: MraidView, error: MraidError)
    fun onShowFailed(view: MraidView, error: MraidError)
    fun onOpenBrowser(view: MraidView, url: String, callback: ClickCallback)
    fun onOpenStore(view: MraidView, url: String, callback: ClickCallback)
    fun onShowDetails(view: MraidView, details: AdDetails)
    fun onOpenLink(view: MraidView, url: String, callback: ClickCallback)
    fun onShown(view: MraidView)
    fun onLoaded(view: MraidView)
    fun onRenderFailed(view: MraidView, error: MraidError)
}
