// Stand-in for Kotlin metadata versions (versions): a major.minor.patch version.
package versions

typealias Version = KotlinVersion
