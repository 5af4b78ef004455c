// Stand-in for the media player's device utilities (util).
package util

import android.os.Build

object Device {
    @JvmStatic
    val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
