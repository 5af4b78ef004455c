// Stand-in for the ad SDK's helpers (helpers): dialog context lookup and an error log that keeps entries.
package helpers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

object Dialogs {
    // the Activity behind context, else context itself
    @JvmStatic
    fun findDialogContext(context: Context, view: View): Context {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return context
    }
}

object ErrorLog {
    @JvmField val logged = ArrayList<Throwable>()

    @JvmStatic
    fun log(error: Throwable) {
        logged.add(error)
    }
}
