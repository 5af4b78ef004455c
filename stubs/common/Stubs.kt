// Stand-in for the media player's common types (common): formats, MIME helpers, ids and track groups.
package common

import java.util.UUID

class MediaFormat(@JvmField val sampleMimeType: String?)

class TrackSet

object Mimes {
    @JvmStatic
    fun isImage(mimeType: String) = mimeType.substringBefore('/') == "image"
}

object Identifiers {
    // the ClearKey DRM scheme id
    @JvmField val uuid: UUID = UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e")
}
