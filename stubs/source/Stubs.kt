// Stand-in for the media player's source types (source): loader callback and track group list.
package source

import common.TrackSet

interface LoaderCallback<T> {
    fun onContinueLoadingRequested(loader: T)
}

class TrackGroupList(private val groups: Array<out TrackSet?>) {
    @JvmField val length = groups.size

    fun groupAt(index: Int) = groups[index]
}
