// Stand-in for Kotlin reflection's names (names): class keys and qualified names.
package names

data class FqNameUnsafe(val text: String) {
    fun isRoot() = text.isEmpty()
}

data class FqName(val raw: FqNameUnsafe) {
    constructor(text: String) : this(FqNameUnsafe(text))

    override fun toString() = raw.text
}

data class ClassKey(val packageName: FqName, val relativeName: FqName)
