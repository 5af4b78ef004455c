// Stand-in for the ad event listeners (events): only named as a type.
package events

interface EventListener
