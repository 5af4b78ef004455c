// Stand-in for an annotation visitor of Kotlin metadata (visitors): collects arguments by name.
package visitors

import annotations.ArgumentVisitor
import annotations.ArrayVisitor
import constants.ClassLiteral
import names.ClassId
import names.Name

open class CollectingVisitor : ArgumentVisitor, ArrayVisitor {
    @JvmField val arguments: MutableMap<Name?, Any?> = HashMap()
    @JvmField var ended = false

    override fun visit(name: Name?, value: Any?) {
        arguments[name] = value
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteral?) {
        arguments[name] = value
    }

    override fun visitEnum(name: Name?, classId: ClassId?, entryName: Name?) {
        arguments[name] = Pair(classId, entryName)
    }

    // Nested annotations and arrays get their own visitor, kept under their name.
    override fun visitAnnotation(classId: ClassId?, name: Name?): ArgumentVisitor =
        CollectingVisitor().also { arguments[name] = it }

    override fun visitArray(name: Name?): ArrayVisitor = CollectingVisitor().also { arguments[name] = it }

    override fun visitEnd() {
        ended = true
    }
}
