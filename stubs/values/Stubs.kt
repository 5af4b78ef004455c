// Stand-in for constant-value lists (values).
package values

typealias ValueList = List<*>
