// Stand-in for the SDK's JSON and log extensions (com.appodeal.ads.ext).
package com.appodeal.ads.ext

import android.util.Log
import org.json.JSONArray

object JsonExtKt {
    @JvmStatic
    fun asList(array: JSONArray): List<Any?> = List(array.length()) { array.get(it) }
}

object LogExtKt {
    @JvmStatic
    fun logInternal(tag: String, message: String, error: Throwable? = null) {
        Log.d(tag, message, error)
    }
}
