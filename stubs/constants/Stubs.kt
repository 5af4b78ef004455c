// Stand-in for constant values of Kotlin annotations (constants): an array value and a class literal.
package constants

import values.ValueList

class ArrayValue(@JvmField val value: ValueList?)

class ClassLiteral
