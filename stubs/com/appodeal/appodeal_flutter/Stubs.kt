// Stand-in for the Flutter plugin's handlers (com.appodeal.appodeal_flutter): ad revenue, banner, interstitial, mrec, rewarded.
package com.appodeal.appodeal_flutter

import a6.Binding

class a_2(@JvmField val a: Binding)

class f_2(@JvmField val a: Binding)

class p_2(@JvmField val a: Binding)

class q_2(@JvmField val a: Binding)

class r_2(@JvmField val a: Binding)
