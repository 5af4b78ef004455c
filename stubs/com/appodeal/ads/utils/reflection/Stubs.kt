// Stand-in for the ad SDK's utility package (com.appodeal.ads.utils.reflection): a task queue on an Executor.
package com.appodeal.ads.utils.reflection

import java.util.concurrent.Executor

class a_2(private val executor: Executor) {
    fun dispatch(task: Runnable) = executor.execute(task)
}
