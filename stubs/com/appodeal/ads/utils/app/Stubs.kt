// Stand-in for the SDK's app-info helper (com.appodeal.ads.utils.app): the app's package info from the PackageManager.
package com.appodeal.ads.utils.app

import android.content.Context
import android.content.pm.PackageInfo

class a_2 {
    fun getPackageInfo(context: Context): PackageInfo? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()

    companion object {
        @JvmField val g = a_2()
    }
}
