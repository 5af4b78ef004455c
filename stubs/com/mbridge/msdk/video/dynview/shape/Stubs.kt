// Stand-in for the com.mbridge ad SDK's view shapes.
package com.mbridge.msdk.video.dynview.shape

import android.graphics.drawable.GradientDrawable

class a_2 : GradientDrawable()
