// Stand-in for the Unity Ads SDK (com.unity3d.ads): listeners and show states.
package com.unity3d.ads

fun interface IUnityAdsLoadListener { fun onLoaded(placementId: String) }

fun interface IUnityAdsInitializationListener { fun onInit(message: String) }

fun interface InitializationListener { fun onInit(message: String) }

class UnityAds {
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }
}
