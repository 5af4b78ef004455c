// Stand-in for Sentry's session replay task.
package io.sentry.android.replay

class l_2(private val task: () -> Unit) { fun run() = task() }
