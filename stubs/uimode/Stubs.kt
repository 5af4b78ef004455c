// Stand-in for the OMID UI mode lookup (uimode): the UiModeManager of the context it is given.
package uimode

import android.app.UiModeManager
import android.content.Context

object UiModes {
    @JvmField var context: Context? = null

    @JvmStatic
    val manager: UiModeManager?
        get() = context?.getSystemService(UiModeManager::class.java)
}
