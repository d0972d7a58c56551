package app.recording

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

// Every 500 ms while recording: updates the elapsed seconds and flags silence after 8 s without voice.
// Ends once the session is idle.
internal fun statusPoller(manager: RecordingController): suspend CoroutineScope.() -> Unit = poll@{
    delay(500L)
    while (true) {
        val status = manager.state.value.status
        if (status == RecordingStatus.RECORDING) {
            val accumulated = manager.accumulatedMs
            val startedAt = manager.segmentStartedAt
            var running = 0L
            if (startedAt > 0L) {
                running = System.currentTimeMillis() - manager.segmentStartedAt
            }
            // Example: 4_000 ms accumulated plus 2_700 ms running gives 6 elapsed seconds, since
            // integer division drops the remainder.
            val elapsedMs = accumulated + running
            val silent = System.currentTimeMillis() - manager.lastVoiceAt > 8000L
            manager.state.update {
                it.copy(elapsedSeconds = elapsedMs / 1000L, isSilent = silent)
            }
        } else if (status == RecordingStatus.IDLE) {
            return@poll
        }
        delay(500L)
    }
}
