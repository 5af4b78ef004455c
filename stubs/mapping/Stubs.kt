// Stand-in for the mapping helpers (mapping): metadata version and event tasks to tasks.
package mapping

import io.bidmachine.protobuf.rendering.EventTask
import tasks.Task

class MetadataVersion

object TaskLists {
    @JvmStatic
    fun toTasks(eventTasks: List<EventTask>) = eventTasks.map { Task(it.event, it.url) }
}
