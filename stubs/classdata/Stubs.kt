// Stand-in for Kotlin reflection's class data lookup (classdata).
package classdata

import names.ClassKey

class ClassData

fun interface ClassDataFinder {
    fun findClassData(classId: ClassKey): ClassData?
}
