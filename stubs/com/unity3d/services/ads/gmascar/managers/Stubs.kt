// Stand-in for Unity Ads' bidding manager: keeps the signals and the token it is given.
package com.unity3d.services.ads.gmascar.managers

import com.unity3d.services.ads.gmascar.models.BiddingSignals

class BiddingBaseManager {
    @JvmField var signals: BiddingSignals? = null
    @JvmField var token: String? = null

    companion object {
        @JvmStatic fun a(m: BiddingBaseManager, s: BiddingSignals) { m.signals = s }

        @JvmStatic fun b(m: BiddingBaseManager, t: String) { m.token = t }
    }
}
