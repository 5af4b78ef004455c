// Stand-in for the Flutter engine channels (a6): a messenger keeping one handler per channel, a plugin binding and a method channel.
package a6

class Messenger {
    @JvmField val handlers = HashMap<String, Any>()
}

class Binding(@JvmField val c: Messenger)

class n_2(@JvmField val a: Messenger, @JvmField val name: String) {
    fun b(handler: Any) {
        a.handlers[name] = handler
    }
}
