// Stand-in for the image loader's callback (imagecallbacks).
package imagecallbacks

import adkit.AdFailure
import results.SuccessCallback

interface ImageCallback<T> : SuccessCallback<T> {
    fun onFailure(error: AdFailure)
}
