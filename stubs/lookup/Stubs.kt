// Stand-in for Kotlin reflection's class lookup result (lookup).
package lookup

import reflectutil.ReflectClass

data class LookupResult(val kotlinClass: ReflectClass, val flags: Int)
