// Stand-in for BidMachine's rendering protobuf messages (io.bidmachine.protobuf.rendering).
package io.bidmachine.protobuf.rendering

class EventTask(@JvmField val event: String, @JvmField val url: String)

class RenderingTaskResponse(@JvmField val eventTasksList: List<EventTask>)

class RenderingTaskPermission(@JvmField val response: RenderingTaskResponse?)
