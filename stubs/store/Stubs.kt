// Stand-in for the data store's corruption handling and collectors (store).
package store

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

interface CorruptionPolicy<T> {
    fun handle(exception: StoreCorruption): T
}

class StoreCorruption(message: String, cause: Throwable?) : IOException(message, cause)

class ForwardingCollector(private val downstream: FlowCollector<Any?>, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
