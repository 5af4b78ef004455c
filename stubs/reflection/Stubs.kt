// Stand-in for Kotlin reflection (reflection): property handles, callable references and the internal error.
package reflection

import descriptors.FunctionSymbol
import symbols.PropertySymbol

// The handle is the property reference itself. It lives in kotlin.jvm.internal so that Robolectric's sandbox
// and the parent class loader (which keeps kotlin.* packages) share one class.
typealias PropertyHandle = kotlin.jvm.internal.r_2

class Container

open class CallableRef(@JvmField val container: Container, @JvmField val descriptor: Any)

class FunctionRef(container: Container, descriptor: FunctionSymbol) : CallableRef(container, descriptor)
class Property0Ref(container: Container, descriptor: PropertySymbol) : CallableRef(container, descriptor)
class Property1Ref(container: Container, descriptor: PropertySymbol) : CallableRef(container, descriptor)
class Property2Ref(container: Container, descriptor: PropertySymbol) : CallableRef(container, descriptor)
class ContextProperty(container: Container, descriptor: PropertySymbol) : CallableRef(container, descriptor)
class MutableProperty0Ref(container: Container, descriptor: PropertySymbol) : CallableRef(container, descriptor)
class MutableProperty1Ref(container: Container, descriptor: PropertySymbol) : CallableRef(container, descriptor)
class MutableProperty2Ref(container: Container, descriptor: PropertySymbol) : CallableRef(container, descriptor)
class MutableContextProperty(container: Container, descriptor: PropertySymbol) : CallableRef(container, descriptor)

class ReflectionError(message: String, @JvmField val code: Int) : Error(message)
