// Stand-in for the OMID SDK helpers (omid): device category switch table and view geometry JSON.
package omid

import org.json.JSONObject

object DeviceSwitch {
    // device category ordinal (CTV, mobile, other) to its case: only CTV has one
    @JvmField val categoryCases = intArrayOf(1, 0, 0)
}

object ViewGeometry {
    @JvmStatic
    fun create(x: Int, y: Int, width: Int, height: Int): JSONObject =
        JSONObject().put("x", x).put("y", y).put("width", width).put("height", height)
}
