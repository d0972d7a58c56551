package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Clears [state] 1100 ms after launch when it holds a value. */
class ResetAfterDelay(
    private val state: D0.d0_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null value returns at once. If cancelled during the delay, the value stays set.
        if (state.value != null) {
            delay(1100L)
            state.value = null
        }
    }
}
