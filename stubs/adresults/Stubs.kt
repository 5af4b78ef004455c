// Stand-in for the ad SDK's link result callbacks (adresults).
package adresults

import mraidcallbacks.MraidAdCallback
import mraidclicks.ClickCallback

data class LinkCallback(val adCallback: MraidAdCallback, val click: ClickCallback)
