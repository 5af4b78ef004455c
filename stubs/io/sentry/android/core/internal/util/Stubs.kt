// Stand-in for Sentry's frame metrics collector.
package io.sentry.android.core.internal.util

import android.view.Choreographer

class p_2 { @JvmField var j: Choreographer? = null }
