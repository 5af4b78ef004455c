// Stand-in for Kotlin reflection's descriptor symbols (symbols).
package symbols

import descriptors.FunctionSymbol

class ClassSymbol
class ConstructorSymbol : FunctionSymbol()
class GetterSymbol : FunctionSymbol()
class SetterSymbol : FunctionSymbol()
class ModuleSymbol
class PackageViewSymbol
class ReceiverSymbol
class ScriptSymbol
class TypeAliasSymbol
class TypeParameterSymbol
class ValueParameterSymbol

data class PropertySymbol(
    val isVar: Boolean,
    val dispatchReceiver: ReceiverSymbol?,
    val extensionReceiver: ReceiverSymbol?,
    val contextReceiverParameters: List<ReceiverSymbol>,
)
