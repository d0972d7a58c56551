package app.recording

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

// Adds one second per tick while recording or paused, unless the timer is halted.
internal fun elapsedTicker(viewModel: RecordingViewModel): suspend CoroutineScope.() -> Unit = {
    val state = viewModel.state
    while (isActive && listOf(RecordingStatus.RECORDING, RecordingStatus.PAUSED).contains(state.value.status)) {
        // The status is checked before the delay, so one more tick can land after recording stops.
        delay(1000L)
        // A halted timer skips increments but keeps the loop alive.
        if (!viewModel.timerPaused.get()) {
            state.update { it.copy(elapsedSeconds = it.elapsedSeconds + 1L) }
        }
    }
}
