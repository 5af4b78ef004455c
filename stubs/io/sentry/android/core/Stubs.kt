// Stand-in for Sentry's Android integrations (io.sentry.android.core).
package io.sentry.android.core

import android.app.Activity
import android.app.Dialog
import io.sentry.AutoClosableReentrantLock
import io.sentry.ILogger
import io.sentry.SentryOptions
import io.sentry.i0_2

/**
 * Adds nothing here, unlike Sentry's SentryAndroidOptions, which adds Android settings such as ANR
 * detection.
 */
open class SentryAndroidOptions : SentryOptions()

class ActivityLifecycleIntegration {
    companion object {
        @JvmStatic fun c(scope: i0_2, other: i0_2) { scope.other = other }
    }
}

open class AnrIntegration {
    @JvmField var b = false
    @JvmField var c = AutoClosableReentrantLock()
    @JvmField var options: SentryAndroidOptions? = null

    open fun a(o: SentryAndroidOptions) {
        options = o
        b = true
    }
}

class E_2 {
    @JvmField var logger: ILogger? = null

    fun c(l: ILogger) { logger = l }
}

class FeedbackShakeIntegration(@JvmField val c: SentryOptions) {
    @JvmField var e = false
    @JvmField var f: Runnable? = null
}

class k0_2(activity: Activity) : Dialog(activity)

open class u_2 : ILogger()

class z_2
