// Stand-in for Sentry's Android core (io.sentry.android.core): only named as a type.
package io.sentry.android.core

class z_2
