// Stand-in for Kotlin metadata names (names): only named as types.
package names

class Name

class ClassId
