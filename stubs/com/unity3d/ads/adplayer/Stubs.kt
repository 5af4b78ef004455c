// Stand-in for the Unity Ads full-screen web view activity (com.unity3d.ads.adplayer).
package com.unity3d.ads.adplayer

import android.app.Activity

open class FullScreenWebViewDisplay : Activity() {
    @JvmField var fullyDrawn = 0

    override fun reportFullyDrawn() {
        fullyDrawn++
        super.reportFullyDrawn()
    }
}
