// Stand-in for the bidding SDK's MRAID error mapping (errormapping).
package errormapping

import adkit.AdFailure
import mraiderrors.MraidError

object ErrorMapping {
    @JvmStatic
    fun toAdError(error: MraidError) = AdFailure(error.code, error.message)
}
