// Stand-in for annotation-argument visitors of Kotlin metadata (annotations).
package annotations

import constants.ClassLiteral
import names.ClassId
import names.Name

interface ArgumentVisitor {
    fun visit(name: Name?, value: Any?)

    fun visitClassLiteral(name: Name?, value: ClassLiteral?)

    fun visitEnum(name: Name?, classId: ClassId?, entryName: Name?)

    fun visitAnnotation(classId: ClassId?, name: Name?): ArgumentVisitor?

    fun visitArray(name: Name?): ArrayVisitor?

    fun visitEnd()
}

interface ArrayVisitor
