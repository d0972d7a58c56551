// The pieces the merged focus cases of ReceiverCallAdapter (kinds 0 to 2) work on: the compose
// host view that hands focus on, the view it hands focus to, and a sink for a failed completion.
package app.focus

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.data.SessionInfo

/** A view embedded in the compose host: its own view and the last of its children that had focus. */
interface CompleteUploadContinuation {
    fun hostView(): View

    val lastFocusedView: View?
}

/** The compose host: what holds focus inside it. */
interface FocusableView {
    val focusOwner: Any?
}

/** Finds the compose host of an embedded view: the nearest parent that is a FocusableView. */
object FocusHostLocator {
    fun find(embedded: CompleteUploadContinuation): Any {
        var parent = embedded.hostView().parent
        while (parent != null && parent !is FocusableView) parent = parent.parent
        return parent ?: embedded.hostView()
    }
}

/** Where a failure ends up. */
interface CompletionSink {
    fun fail(error: Throwable)
}

/** [view]'s bounds in [hostView]'s coordinates. */
internal fun focusBounds(owner: Any?, hostView: View, view: View): Rect {
    val rect = Rect()
    view.getDrawingRect(rect)
    if (hostView is ViewGroup && isDescendant(hostView, view)) hostView.offsetDescendantRectToMyCoords(view, rect)
    return rect
}

/** Whether [child] lies inside [parent]. */
internal fun isDescendant(parent: View, child: View): Boolean {
    var current: Any? = child
    while (current is View) {
        if (current === parent) return true
        current = current.parent
    }
    return false
}

/** The session's id as the formulary search sends it: its organisation. */
internal val SessionInfo.id: String get() = orgId
