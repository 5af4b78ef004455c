// Stand-in for Kotlin metadata and reflection names (names): names, class ids, class keys and qualified names.
package names

class Name

class ClassId

data class FqNameUnsafe(val text: String) {
    fun isRoot() = text.isEmpty()
}

data class FqName(val raw: FqNameUnsafe) {
    constructor(text: String) : this(FqNameUnsafe(text))

    override fun toString() = raw.text
}

data class ClassKey(val packageName: FqName, val relativeName: FqName)
