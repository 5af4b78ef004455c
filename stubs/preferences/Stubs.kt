// Stand-in for the ad SDK's preference helpers over SharedPreferences.
package preferences

import android.content.SharedPreferences

object Decoder {
    @JvmStatic fun getLong(p: SharedPreferences, key: String, def: Long): Long = p.getLong(key, def)

    @JvmStatic fun putLong(p: SharedPreferences, key: String, v: Long) { p.edit().putLong(key, v).apply() }
}
