// Stand-in for the bidding SDK's rendering task callback (rendering).
package rendering

import tasks.Task

fun interface TaskCallback {
    fun invoke(tasks: List<Task>?)
}
