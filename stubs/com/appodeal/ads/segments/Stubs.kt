// Stand-in for the SDK's segments (com.appodeal.ads.segments): d_2 holds the storage.
package com.appodeal.ads.segments

class d_2(@JvmField val a: com.appodeal.ads.storage.a_2)
