// Stand-in for the ad SDK's session store backed by SharedPreferences.
package session

import android.content.SharedPreferences

class SessionSerializer(@JvmField val prefs: SharedPreferences, @JvmField val version: Int)
