// Stand-in for Kotlin metadata protobuf enums (proto): version kinds.
package proto

enum class VersionKind { LANGUAGE_VERSION, COMPILER_VERSION, API_VERSION }
