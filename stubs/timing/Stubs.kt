// Stand-in for the timing helpers (timing): a Handler factory and a sorted-array search.
package timing

import android.os.Handler
import android.os.Looper
import java.util.Arrays

open class HandlerFactory {
    fun create(looper: Looper?, callback: Handler.Callback?): Handler = Handler(looper!!, callback)
}

object Search {
    // First index whose value is strictly after value in a strictly ascending array; array.size when none
    // (read as -1, no next event), or the last index when stayInBounds.
    @JvmStatic
    fun ceilIndex(array: LongArray, value: Long, stayInBounds: Boolean): Int {
        val found = Arrays.binarySearch(array, value)
        val index = if (found >= 0) found + 1 else -found - 1
        return if (stayInBounds) minOf(index, array.size - 1) else index
    }
}
