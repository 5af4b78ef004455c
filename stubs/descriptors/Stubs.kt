// Stand-in for Kotlin reflection's descriptors (descriptors): visitor, function symbol and package fragments.
package descriptors

import names.FqName
import symbols.*

interface DescriptorVisitor<R, D> {
    // Lacks visits for package fragments and variables, which Kotlin's
    // DeclarationDescriptorVisitor also declares.
    fun visitConstructor(descriptor: ConstructorSymbol, data: D): R
    fun visitGetter(descriptor: GetterSymbol, data: D): R
    fun visitSetter(descriptor: SetterSymbol, data: D): R
    fun visitTypeAlias(descriptor: TypeAliasSymbol, data: D): R
    fun visitClass(descriptor: ClassSymbol, data: D): R
    fun visitPackageView(descriptor: PackageViewSymbol, data: D): R
    fun visitModule(descriptor: ModuleSymbol, data: D): R
    fun visitTypeParameter(descriptor: TypeParameterSymbol, data: D): R
    fun visitValueParameter(descriptor: ValueParameterSymbol, data: D): R
    fun visitReceiver(descriptor: ReceiverSymbol, data: D): R
    fun visitScript(descriptor: ScriptSymbol, data: D): R
    fun visitFunction(descriptor: FunctionSymbol, data: D): R
    fun visitProperty(descriptor: PropertySymbol, data: D): R
}

open class FunctionSymbol

open class PackageFragment(@JvmField val fqName: FqName)

class PackageProvider(@JvmField val fragments: List<PackageFragment>)

object Packages {
    @JvmStatic
    fun fragments(provider: PackageProvider, fqName: FqName) = provider.fragments.filter { it.fqName == fqName }
}
