// Stand-in for the ad SDK's listener wrapper.
package listeners

class CreativeListenerWrapper(@JvmField val delegate: Any?)
