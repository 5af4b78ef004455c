// Stand-in for Kotlin metadata version requirements (metadata): same kinds, levels and versions as proto, deprecation and versions.
package metadata

typealias RequirementKind = proto.VersionKind

typealias RequirementLevel = deprecation.Level

typealias RequirementVersion = versions.Version
