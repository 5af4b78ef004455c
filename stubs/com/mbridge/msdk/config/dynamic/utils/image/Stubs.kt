// Stand-in for the com.mbridge ad SDK's image helpers: put a bitmap or a shape on an ImageView.
package com.mbridge.msdk.config.dynamic.utils.image

import android.graphics.Bitmap
import android.widget.ImageView
import com.mbridge.msdk.video.dynview.shape.a_2

object b_2 {
    @JvmStatic fun b(bitmaps: Array<Bitmap>, view: ImageView) { view.setImageBitmap(bitmaps[0]) }

    @JvmStatic fun i(view: ImageView, shape: a_2) { view.background = shape }
}
