/*
 * Suspends while watching a transition and sets transitionSource to null whenever current and
 * target states are both PostExit; snapshotFlow emits only when that result changes.
 */
package transition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import animation.StateTransition

@PublishedApi
internal suspend inline fun collectTransitionState(
    transitionState: StateTransition,
    transitionSource: MutableState<Any?>
) {
    snapshotFlow {
        transitionState.currentState == EnterExitState.PostExit &&
            transitionState.targetState.value == EnterExitState.PostExit
    }
        .collect { isIdle ->
            if (isIdle) transitionSource.value = null
        }
}
