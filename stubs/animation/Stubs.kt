// Stand-in for the ad view animation helpers (animation): source, switch tables and view state.
package animation

import adkit.EventType
import android.view.View

interface AnimationSource {
    fun toState(view: View, eventType: EventType): ViewState
    fun fromState(view: View, eventType: EventType): ViewState
}

// when-mapping tables: EventType, animation type ordinal and Direction to their case numbers (0 = no case)
object AnimationSwitch {
    @JvmField val eventCases = intArrayOf(1, 2, 0)
    @JvmField val typeCases = intArrayOf(1, 2)
    @JvmField val directionCases = intArrayOf(2, 1, 4, 3)
}

data class ViewState(val alpha: Float, val x: Float, val y: Float) {
    constructor(view: View) : this(view.alpha, view.translationX, view.translationY)
}
