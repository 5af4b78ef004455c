// Stand-in for the ad SDK's creative event source.
package creative

class CreativeEventSource(@JvmField val listener: Any?)
