// Stand-in for the image loader's bitmap job (imaging): pending deliveries, cancel flag and dispatcher.
package imaging

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

fun interface BitmapDispatcher {
    fun submit(delivery: BitmapDelivery): Boolean
}

class BitmapJob(
    @JvmField val targets: List<Any?>,
    @JvmField val scale: Double,
    @JvmField val dispatcher: BitmapDispatcher,
    @JvmField val result: Any?,
    @JvmField val onComplete: (Any?) -> Unit,
) {
    @JvmField val pending = ConcurrentLinkedQueue<BitmapDelivery>()
    @JvmField val cancelled = AtomicBoolean()
}

class DeliveryDone(@JvmField val job: BitmapJob)

class BitmapDelivery(@JvmField val target: Any?, @JvmField val bitmap: Bitmap, @JvmField val done: DeliveryDone)
