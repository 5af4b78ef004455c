// Stand-in for an obfuscated kotlinx.coroutines name: c_2 is the dispatcher type.
package kotlinx.coroutines

typealias c_2 = CoroutineDispatcher
