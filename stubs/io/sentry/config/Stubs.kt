// Stand-in for the privacy-flags holder filed under io.sentry.config: H keeps the flags it is given.
package io.sentry.config

class a_2(@JvmField val a: Set<*>) {
    companion object {
        @JvmStatic
        fun H(flags: Set<*>) = a_2(flags)
    }
}
