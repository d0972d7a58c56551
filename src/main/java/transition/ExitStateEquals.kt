/*
 * A comparison that is true only when both states are PostExit.
 */
package transition

internal object ExitStateEquals : (EnterExitState, EnterExitState) -> Boolean {

    override fun invoke(
        current: EnterExitState, target: EnterExitState
    ): Boolean = current == target &&
        target == EnterExitState.PostExit
}
