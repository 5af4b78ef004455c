// Stand-in for BidMachine's protobuf request messages.
package io.bidmachine.protobuf

class InitRequest {
    class Builder {
        @JvmField var model: String? = null
        @JvmField var hwv: String? = null

        fun setModel(v: String) = apply { model = v }

        fun setHwv(v: String) = apply { hwv = v }
    }
}

class RequestExtension {
    class Builder { @JvmField var sdk: Any? = null }
}
