// Stand-in for the ad SDK's helper extensions: background executor and timestamp format.
package extensions

import executors.DefaultTaskExecutor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

object ListExtensions {
    private val background by lazy {
        DefaultTaskExecutor(Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } })
    }

    @JvmStatic fun backgroundExecutor(): Any = background

    @JvmStatic fun formatTimestamp(d: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(d)
}
