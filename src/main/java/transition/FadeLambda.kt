/*
 * Serves a fade animation in two modes: mode 0 picks the animation spec for a ChapterGroup's
 * direction, and any other mode maps an EnterExitState to a target alpha.
 */
package transition

import animation.ChapterGroup

internal class FadeLambda(
    private val enterState: EnterState,
    private val exitState: RecordingState,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> {
            val sl = value as ChapterGroup
            when {
                sl.isTransitioningTo(EnterExitState.PreEnter, EnterExitState.Visible) ->
                    enterState.data.fade?.animationSpec ?: DefaultSpecs.fade
                sl.isTransitioningTo(EnterExitState.Visible, EnterExitState.PostExit) ->
                    exitState.data.fade?.animationSpec ?: DefaultSpecs.fade
                else -> DefaultSpecs.fade
            }
        }
        else -> when (value as EnterExitState) {
            EnterExitState.Visible -> 1f
            // A fade on the enter side starts from 0f; without one the content starts at full
            // alpha, so no enter fade gives 1f.
            EnterExitState.PreEnter -> if (enterState.data.fade != null) 0f else 1f
            EnterExitState.PostExit -> if (exitState.data.fade != null) 0f else 1f
        }
    }
}
