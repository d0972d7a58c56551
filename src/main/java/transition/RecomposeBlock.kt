/*
 * Captures the arguments of an AnimatedEnterExitImpl call so the call can be run again later with
 * only a Composer.
 */
package transition

import androidx.compose.animation.AnimatedEnterExitImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import animation.StateTransition

@PublishedApi
internal class RecomposeBlock(
    val transitionState: StateTransition,
    val modifier: Modifier,
    val enter: EnterState,
    val exit: RecordingState,
    val content: ComposableLambda,
    val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming Int is ignored; instead, the stored changed mask with its lowest bit set goes
     * through updateChangedFlags.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        AnimatedEnterExitImpl(
            transitionState,
            modifier,
            enter,
            exit,
            content,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
