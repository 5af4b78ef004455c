// Stand-in for the ad SDK's listener API (adlisten).
package adlisten

import adcontent.AdContent
import adinfo.AdInfo
import adkit.AdDetails
import adkit.AdFailure
import adkit.AdReward
import support.ClickData

open class Ad

interface AdListener<T> {
    fun onAdLoadFailed(ad: T, error: AdFailure)
    fun onAdDetails(ad: T, details: AdDetails)
    fun onAdClicked(ad: T, click: ClickData)
    fun onAdShowFailed(ad: T, error: AdFailure)
    fun onAdInfo(ad: T, info: AdInfo, content: AdContent)
    fun onAdLoaded(ad: T)
    fun onAdReward(ad: T, reward: AdReward)
    fun onAdImpression(ad: T)
    fun onAdViewed(ad: T)
    fun onAdShown(ad: T)
    fun onAdClosed(ad: T)
    fun onAdExpired(ad: T)
}
