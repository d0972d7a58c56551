package app.recording

/**
 * The recording's phase as the consult screen names it: RecordingStatus under other names, in the
 * same order (LOADING = starting, PLAYING = recording, ERROR = stopping, STOPPED = upload failed).
 * STARTING and RECORDING are the names the dialog guard and the sign-out read.
 */
enum class ConnectionPhase {
    IDLE, LOADING, PLAYING, PAUSED, ERROR, STOPPED;

    companion object {
        @JvmField val STARTING = LOADING
        @JvmField val RECORDING = PLAYING
    }
}

/** A recording state as the consult screen's audio card reads it (the view model's contentState). */
data class ConnectionInfo(
    @JvmField val phase: ConnectionPhase = ConnectionPhase.IDLE,
    @JvmField val position: Long = 0L,
    @JvmField val levels: List<Float> = emptyList(),
    @JvmField val voiceDetected: Boolean = false,
    @JvmField val showLabel: Boolean = false,
    @JvmField val loading: Boolean = false,
)

val RecordingState.phase: ConnectionPhase get() = ConnectionPhase.entries[status.ordinal]

fun RecordingState.toConnectionInfo() =
    ConnectionInfo(phase, elapsedSeconds, levels, isVoiceActive || isSpeaking, showDisruptionDialog, isStarting)

/** The partner recorder's reset when the consult is left: its cancel. */
fun ConsultRecorder.reset() = cancel()
