// Stand-in for the image loader's bitmap listener (bitmaps).
package bitmaps

import android.graphics.Bitmap

interface BitmapListener {
    fun onBitmapReady(bitmap: Bitmap)
    fun onBitmapFailed()
}
