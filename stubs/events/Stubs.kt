// Stand-in for the ad SDK's events (events): only named as types.
package events

interface EventListener

class BrokenCreativeEvent
