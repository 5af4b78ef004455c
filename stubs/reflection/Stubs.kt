// Stand-in for Kotlin reflection's callable references (reflection): container, refs and internal error.
package reflection

import descriptors.FunctionSymbol
import symbols.PropertySymbol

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
