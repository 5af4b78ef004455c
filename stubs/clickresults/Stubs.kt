// Stand-in for the ad SDK's click launch results (clickresults).
package clickresults

import mraidclicks.ClickCallback

data class BrowserResult(val callback: ClickCallback, val flags: Int)

data class StoreResult(val callback: ClickCallback, val flags: Int)
