// Stand-in for the Flutter engine's binary messaging (channels).
package channels

import com.appodeal.ads.utils.reflection.a_2
import java.nio.ByteBuffer

fun interface BinaryReply {
    fun reply(reply: ByteBuffer?)
}

fun interface MessageHandler {
    fun onMessage(message: ByteBuffer?, reply: BinaryReply?)
}

/**
 * Carries no settings in this stub, unlike Flutter's TaskQueueOptions, which has an isSerial flag.
 */
class TaskQueueOptions

interface Messenger {
    fun setMessageHandler(channel: String, handler: MessageHandler?)
    fun send(channel: String, message: ByteBuffer?)
    fun setMessageHandler(channel: String, handler: MessageHandler?, taskQueue: a_2?)
    fun send(channel: String, message: ByteBuffer?, reply: BinaryReply?)
    fun makeBackgroundTaskQueue(options: TaskQueueOptions): a_2
}
