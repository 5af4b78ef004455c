// Stand-in for the Appodeal ad SDK's networking errors (com.appodeal.ads.networking).
package com.appodeal.ads.networking

class LoadingError(@JvmField val description: String)
