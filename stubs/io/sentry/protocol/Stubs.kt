// Stand-in for Sentry's protocol types (io.sentry.protocol): a random trace id and a context type.
package io.sentry.protocol

import java.util.UUID

class w_2 {
    @JvmField val id: String = UUID.randomUUID().toString().replace("-", "")

    override fun toString() = id
}

class c_2
