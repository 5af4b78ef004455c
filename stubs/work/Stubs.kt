// Stand-in for background work items (work): an item and the request that wraps it.
package work

class WorkItem

class WorkRequest(@JvmField val item: WorkItem?)
