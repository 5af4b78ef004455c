package app.overlay

import channels.BinaryReply
import channels.MessageHandler
import channels.TaskQueueOptions
import com.appodeal.ads.utils.reflection.a_2
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/** Routes messages by channel to the handler set for it, on that handler's task queue when it has one;
 * a message on a channel with no handler gets a null reply at once. */
class ChannelMessenger(@JvmField val taskQueue: a_2 = a_2(Executors.newSingleThreadExecutor())) {
    private val handlers = ConcurrentHashMap<String, Pair<MessageHandler, a_2?>>()

    fun setMessageHandler(channel: String, handler: MessageHandler?, taskQueue: a_2?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler to taskQueue
    }

    fun send(channel: String, message: ByteBuffer?, reply: BinaryReply?) {
        val (handler, queue) = handlers[channel] ?: return run { reply?.reply(null) }
        val task = Runnable { handler.onMessage(message, reply) }
        if (queue != null) queue.dispatch(task) else task.run()
    }

    fun makeBackgroundTaskQueue(options: TaskQueueOptions): a_2 = taskQueue
}
