/*
 * Reads a transition in two modes: mode 0 reports whether current and target are both PostExit,
 * and any other mode reports isRunning.
 */
package transition

import animation.StateTransition

internal class ExitStateCheck(
    private val state: StateTransition,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> state.currentState == EnterExitState.PostExit
                && state.targetState.value == EnterExitState.PostExit

            else -> state.isRunning
        }
    }
}
