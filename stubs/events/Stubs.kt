// Stand-in for the ad SDK's events.
package events

class BrokenCreativeEvent
