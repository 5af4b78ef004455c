// Stand-in for the ad SDK's preference store.
package storage

import android.content.Context
import android.content.SharedPreferences

object PreferencesProvider {
    @JvmStatic fun get(c: Context): SharedPreferences = c.getSharedPreferences(c.packageName + "_sdk", Context.MODE_PRIVATE)
}
