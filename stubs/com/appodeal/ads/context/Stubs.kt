// Stand-in for the Appodeal ad SDK's context providers (com.appodeal.ads.context).
package com.appodeal.ads.context

class g_2
