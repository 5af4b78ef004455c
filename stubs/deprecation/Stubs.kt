// Stand-in for Kotlin deprecation levels (deprecation).
package deprecation

enum class Level { WARNING, ERROR, HIDDEN }
