// Stand-in for the analytics models (com.appodeal.ads.analytics.models).
package com.appodeal.ads.analytics.models

data class GeneralParams(
    val ifa: String,
    val sessionId: Long,
    val sessionUuid: String,
    val sessionUptime: Long,
    val sessionStart: Long,
    val appUptime: Long,
    val sessionTime: Long,
    val packageName: String,
    val versionName: String,
    val versionCode: Int,
    val segmentId: Long
)
