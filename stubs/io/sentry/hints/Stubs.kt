// Stand-in for Sentry's hint value converter (io.sentry.hints).
package io.sentry.hints

class j_2 {
    fun F(value: Any?) = value as? Float

    fun G(value: Any?) = value as? Int

    fun H(value: Any?) = value as? String
}
