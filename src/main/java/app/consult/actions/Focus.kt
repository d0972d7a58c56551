// The names the merged focus cases of app.focus.ReceiverCallAdapter (kinds 0 and 1, compose-ui's
// focus hand-over between a compose host view and the views around it) give their pieces: a key
// event's code, the outcome, and the direction and move of the platform's focus search.
package app.consult.actions

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View

/** A key press that moves focus. */
class FocusEvent(val keyCode: Int)

enum class FocusOutcome { Handled, Fallthrough }

object FocusUtils {
    /** The platform focus direction of an arrow or tab key, or null for any other key. */
    fun directionFor(keyCode: Int): Int? = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
        KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
        KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
        KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
        KeyEvent.KEYCODE_TAB -> View.FOCUS_FORWARD
        else -> null
    }

    /** Moves focus into [view] from [rect] in [direction]; whether it took it. */
    fun moveFocus(view: View, direction: Int?, rect: Rect?): Boolean = view.requestFocus(direction ?: View.FOCUS_DOWN, rect)
}
