// Stand-in for the SDK's privacy flags (com.appodeal.ads.privacy).
package com.appodeal.ads.privacy

enum class f_2 { COPPA, NON_PERSONALIZED, GDPR_NO_CONSENT, CCPA_OPT_OUT }
