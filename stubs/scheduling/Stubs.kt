// Stand-in for the work scheduler (scheduling): a queue that keeps the requests it is given.
package scheduling

import work.WorkRequest

class WorkQueue {
    @JvmField val requests = ArrayList<WorkRequest>()

    fun enqueue(request: WorkRequest) {
        requests.add(request)
    }
}
