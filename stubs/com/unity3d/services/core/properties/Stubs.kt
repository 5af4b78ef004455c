// Stand-in for Unity Ads' SDK properties: hands a message to an initialization listener.
package com.unity3d.services.core.properties

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.InitializationListener

object SdkProperties {
    @JvmStatic fun c(l: InitializationListener, m: String) { l.onInit(m) }

    @JvmStatic fun b(l: IUnityAdsInitializationListener, m: String) { l.onInit(m) }
}
