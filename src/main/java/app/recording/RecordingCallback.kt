/*
 * Reacts to the scribe SDK's session callbacks by updating the controller's shared state flow, its
 * timing fields and the foreground service. Start zeroes accumulatedMs and opens a segment, pause
 * folds the running segment into accumulatedMs, and resume opens a new one; statusPoller reads
 * these fields to derive elapsed seconds. Cancel, failure and stop share one teardown order: stop
 * polling, clean up, stop the service.
 */
package app.recording

import ai.tellenex.app.scribe.ScribeForegroundService
import com.zalnerix.scribesdk.api.EkaScribeCallback
import com.zalnerix.scribesdk.api.models.ScribeError
import com.zalnerix.scribesdk.api.models.SessionResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RecordingCallback(val manager: RecordingController) : EkaScribeCallback {

    override fun onError(error: ScribeError) {
        // Recoverable or upload-related errors mark an existing session as failed to upload.
        val uploadFailure = error.isRecoverable || error.code.name.contains("UPLOAD", ignoreCase = true)
        // Status changes only when a session id exists, so a recoverable error before
        // onSessionStarted keeps the current status and just replaces the message.
        manager.state.update {
            it.copy(
                status = if (uploadFailure && it.sessionId != null) RecordingStatus.UPLOAD_FAILED else it.status,
                errorMessage = error.message
            )
        }
    }

    override fun onSessionCancelled(sessionId: String) {
        val manager = this.manager
        manager.stopPolling()
        manager.cleanUp()
        ScribeForegroundService.stop(manager.context)
        // Unlike failure and stop, cancellation replaces the whole state with defaults, dropping
        // session id, elapsed time and error message.
        manager.state.value = RecordingState()
    }

    override fun onSessionCompleted(sessionId: String, result: SessionResult) {
        // Completion leaves state untouched here and does nothing when pendingCompletion is null.
        manager.pendingCompletion?.a()
    }

    override fun onSessionFailed(sessionId: String, error: ScribeError) {
        val manager = this.manager
        manager.stopPolling()
        manager.cleanUp()
        ScribeForegroundService.stop(manager.context)
        // Recoverable failures become UPLOAD_FAILED, all others fall back to IDLE; sessionId is
        // kept either way.
        manager.state.update {
            it.copy(
                status = if (error.isRecoverable) RecordingStatus.UPLOAD_FAILED else RecordingStatus.IDLE,
                errorMessage = error.message
            )
        }
    }

    override fun onSessionPaused(sessionId: String) {
        val manager = this.manager
        // Fold the running segment into the accumulated recording time.
        if (manager.segmentStartedAt > 0L) {
            val accumulated = manager.accumulatedMs
            // A negative difference counts as zero: with accumulatedMs 30000 and a start 2000 ms
            // ahead of the clock, accumulatedMs stays 30000.
            val running = System.currentTimeMillis() - manager.segmentStartedAt
            manager.accumulatedMs = accumulated + (if (running < 0L) 0L else running)
            // Zero marks no open segment, so statusPoller adds no running time and a second pause
            // skips the fold.
            manager.segmentStartedAt = 0L
        }
        manager.state.update {
            it.copy(status = RecordingStatus.PAUSED, isPausing = false, isSilent = false)
        }
        ScribeForegroundService.updateNotification(
            manager.context,
            "Grava\u00e7\u00e3o em pausa",
            "Toque para retomar a consulta"
        )
    }

    override fun onSessionResumed(sessionId: String) {
        val now = System.currentTimeMillis()
        val manager = this.manager
        // Resuming opens a new segment and resets lastVoiceAt, so the 8 s silence check starts
        // fresh.
        manager.segmentStartedAt = now
        manager.lastVoiceAt = now
        manager.state.update {
            it.copy(status = RecordingStatus.RECORDING, isStarting = false)
        }
        ScribeForegroundService.updateNotification(
            manager.context,
            "A gravar consulta",
            "Medinova \u00b7 Assistente IA"
        )
    }

    override fun onSessionStarted(sessionId: String) {
        val now = System.currentTimeMillis()
        val manager = this.manager
        // Start zeroes accumulatedMs, unlike resume, so time from an earlier session is not
        // carried over.
        manager.accumulatedMs = 0L
        manager.segmentStartedAt = now
        manager.lastVoiceAt = now
        manager.state.update {
            it.copy(
                status = RecordingStatus.RECORDING,
                sessionId = sessionId,
                elapsedSeconds = 0L,
                isSilent = false,
                isStarting = false,
                errorMessage = null
            )
        }
        // Cancelling the old job first keeps a repeated start from leaving two pollers running.
        manager.pollJob?.cancel()
        manager.pollJob = manager.scope.launch(block = statusPoller(manager))
        // The SDK's voice activity feeds lastVoiceAt and isVoiceActive; a child of the poll job, it
        // stops with it.
        manager.pollJob?.let { manager.scope.launch(it, block = voiceActivityCollector(manager)) }
    }

    override fun onSessionStopped(sessionId: String, code: Int) {
        val manager = this.manager
        // Unlike onSessionCancelled, the state flow is left as it is here.
        manager.stopPolling()
        manager.cleanUp()
        ScribeForegroundService.stop(manager.context)
    }
}
