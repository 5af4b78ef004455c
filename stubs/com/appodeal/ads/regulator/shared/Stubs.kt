// Stand-in for the regulator's shared types (com.appodeal.ads.regulator.shared).
package com.appodeal.ads.regulator.shared

class c_2

class b_2(@JvmField val a: c_2)
