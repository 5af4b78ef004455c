// Stand-in for the ad SDKs' tasks (tasks): a task that forwards a network error, and tracking tasks.
package tasks

import com.appodeal.ads.L2_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.u0_2

class ForwardingTask(
    private val request: u0_2?,
    private val network: L2_2?,
    private val error: LoadingError,
    @JvmField val code: Int,
) : Runnable {
    override fun run() {
        request!!.onNetworkFailed(network, error)
    }
}

data class Task(val event: String, val url: String)

interface TaskListener {
    fun onTask(task: Task)
}
