// Stand-in for Unity Ads' show operation: keeps the placement and the completion state.
package com.unity3d.services.ads.operation.show

import com.unity3d.ads.UnityAds

class ShowOperationState {
    @JvmField var placementId: String? = null
    @JvmField var state: UnityAds.UnityAdsShowCompletionState? = null

    companion object {
        @JvmStatic fun b(o: ShowOperationState, p: String) { o.placementId = p }

        @JvmStatic fun d(o: ShowOperationState, s: UnityAds.UnityAdsShowCompletionState) { o.state = s }
    }
}
