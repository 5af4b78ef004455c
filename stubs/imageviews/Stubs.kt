// Stand-in for the native ad image holder (imageviews).
package imageviews

import android.view.View

class ImageHolder(@JvmField val imageView: View?)
