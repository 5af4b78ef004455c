// Stand-in for the Bidon location source (org.bidon.sdk.databinders.location): a gives the context's LocationManager.
package org.bidon.sdk.databinders.location

import android.content.Context
import android.location.LocationManager

class LocationDataSourceImpl(@JvmField val context: Context) {
    companion object {
        @JvmStatic
        fun a(source: LocationDataSourceImpl) = source.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
}
