// Stand-in for the OMID device category lookup (devices).
package devices

import uimode.UiModes

object DeviceCategory {
    // 1 CTV (leanback devices), 3 other
    @JvmStatic
    val current: Int
        get() = if (UiModes.context?.packageManager?.hasSystemFeature("android.software.leanback") == true) 1 else 3
}
