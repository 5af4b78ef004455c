// Stand-in for the ad details dialog (dialogs): shows a real AlertDialog and keeps it.
package dialogs

import adkit.AdDetails
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

object DialogPresenter {
    @JvmField val shown = ArrayList<Pair<Context, Dialog>>()

    @JvmStatic
    fun show(context: Context, details: AdDetails) {
        shown.add(context to AlertDialog.Builder(context).setMessage(details.text).show())
    }
}
