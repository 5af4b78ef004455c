// Stand-in for the ad kit's shared models (adkit): errors, details, rewards and animation settings.
package adkit

data class AdFailure(val code: Int, val message: String)

class AdDetails(@JvmField val text: String)

class AdReward

enum class Direction {
    Left, Right, Top, Bottom;

    fun opposite() = entries[ordinal xor 1]
}

enum class EventType { Appear, Disappear, Update }

class AnimationSettings(@JvmField val type: Int, @JvmField val direction: Direction?)

class AnimationParams(@JvmField val eventSettings: Map<EventType, AnimationSettings>)
