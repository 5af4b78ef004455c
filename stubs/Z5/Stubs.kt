// Stand-in for the session storage (Z5): saves session state to the key-value storage and restores sessions from JSON.
package Z5

import com.appodeal.ads.storage.a_2
import com.appodeal.ads.storage.d_2
import com.appodeal.ads.utils.session.b_2
import com.appodeal.ads.utils.session.c_2
import org.json.JSONArray
import org.json.JSONObject

class t_2(@JvmField val b: a_2) {
    // Writes the state under the keys that DispatchingAction kind 20 restores from.
    fun c(state: c_2) {
        val sessions = JSONArray()
        state.c.forEach { sessions.put(a(it)) }
        val s = state.b
        b.a.c(d_2.Default).edit().putLong("session_id", state.a.a.toLong()).putLong("app_uptime", state.a.b)
            .putLong("app_uptime_m", state.a.c).putString("session_uuid", s.b).putLong("session_start_ts", s.c)
            .putLong("session_start_ts_m", s.d).putLong("session_uptime", s.e).putLong("session_uptime_m", s.f)
            .putString("sessions_array", sessions.toString()).apply()
    }

    companion object {
        @JvmStatic
        fun a(s: b_2): JSONObject = JSONObject().put("id", s.a).put("uuid", s.b).put("start_ts", s.c)
            .put("start_ts_m", s.d).put("uptime", s.e).put("uptime_m", s.f)

        // An entry without a uuid restores to null.
        @JvmStatic
        fun b(o: JSONObject): b_2? = if (!o.has("uuid")) null else b_2(o.optInt("id"), o.getString("uuid"),
            o.optLong("start_ts"), o.optLong("start_ts_m"), o.optLong("uptime"), o.optLong("uptime_m"), 0L, 0L, 0L)
    }
}
