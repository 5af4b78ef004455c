// Stand-in for the ad SDK's support helpers (support): click data, main-thread posting and URL parsing.
package support

import android.net.Uri
import android.os.Handler
import android.os.Looper

class ClickData

object MainThread {
    @JvmStatic
    fun post(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}

object Urls {
    @JvmStatic
    fun parse(url: String): Uri = Uri.parse(url)
}
