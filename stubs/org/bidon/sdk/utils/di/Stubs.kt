// Stand-in for the Bidon SDK's obfuscated string helper (org.bidon.sdk.utils.di).
package org.bidon.sdk.utils.di

object e_2 {
    @JvmStatic
    fun k(text: String?, other: Any?): String = text + other
}
