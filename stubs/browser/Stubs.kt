// Stand-in for the ad SDK's URL opening helpers (browser); launchers keep what they launch.
package browser

import adresults.LinkCallback
import android.content.Context
import android.net.Uri

class UrlLauncher {
    @JvmField val launched = ArrayList<Triple<Context, Uri, Any>>()

    fun launch(context: Context, uri: Uri, result: Any) {
        launched.add(Triple(context, uri, result))
    }
}

object UrlOpener {
    @JvmField val primaryLauncher = UrlLauncher()
    @JvmField val secondaryLauncher = UrlLauncher()
    @JvmField val opened = ArrayList<Triple<Context, String, LinkCallback>>()

    @JvmStatic
    fun open(context: Context, url: String, callback: LinkCallback) {
        opened.add(Triple(context, url, callback))
    }
}
