// Stand-in for the SDK's key-value storage (com.appodeal.ads.storage) on real SharedPreferences.
package com.appodeal.ads.storage

import android.content.Context
import android.content.SharedPreferences
import app.dispatch.DispatchingAction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher

enum class d_2 { Default }

class a_2(@JvmField val a: o_2)

class o_2(private val context: Context, dispatcher: CoroutineDispatcher) {
    @JvmField val a: Lazy<CoroutineDispatcher> = lazyOf(dispatcher)

    // The storage scope, made by DispatchingAction kind 19.
    @JvmField val b: Lazy<Any?> = lazy { DispatchingAction(this, 19)() }

    fun c(type: d_2): SharedPreferences = context.getSharedPreferences(type.name, Context.MODE_PRIVATE)
}

// Writes the audience part b.
class j_2(private val a: o_2, private val b: Int, c: Continuation<*>?, d: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        a.c(d_2.Default).edit().putInt("part_of_audience", b).apply()
    }
}
