// Stand-in for Unity Ads' implementation: tells a load listener.
package com.unity3d.services.ads

import com.unity3d.ads.IUnityAdsLoadListener

object UnityAdsImplementation {
    @JvmStatic fun c(l: IUnityAdsLoadListener, placementId: String) { l.onLoaded(placementId) }
}
