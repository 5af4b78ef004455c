// Stand-in for Kotlin reflection's deserialized package fragments (classpackages).
package classpackages

import classdata.ClassDataFinder
import descriptors.PackageFragment
import names.FqName

class PackagePart(fqName: FqName, @JvmField val classDataFinder: ClassDataFinder) : PackageFragment(fqName)
