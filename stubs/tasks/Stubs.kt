// Stand-in for the bidding SDK's tracking tasks (tasks).
package tasks

data class Task(val event: String, val url: String)

interface TaskListener {
    fun onTask(task: Task)
}
