// Stand-in for Sentry's NDK scope observer.
package io.sentry.android.ndk

import io.sentry.SentryOptions

class b_2(@JvmField val a: SentryOptions)
