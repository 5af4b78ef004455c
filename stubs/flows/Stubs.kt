// Stand-in for the data store's source flow (flows).
package flows

typealias SourceFlow = kotlinx.coroutines.flow.Flow<Any?>
