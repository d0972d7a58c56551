package app.recording

/** Where a recording is: the scribe session's (RecordingController) and the partner upload's (ConsultRecorder). */
enum class RecordingStatus { IDLE, STARTING, RECORDING, PAUSED, STOPPING, UPLOAD_FAILED }

/**
 * What the recording screens show. [sid] is the scribe session that RecordingController runs,
 * [sessionId] the one its SDK listener reports; [levels] the recent input levels, newest last.
 */
data class RecordingState(
    val status: RecordingStatus = RecordingStatus.IDLE,
    val sid: String? = null,
    val patientId: String? = null,
    val sessionId: String? = null,
    val errorMessage: String? = null,
    val error: String? = null,
    val elapsedMs: Long = 0L,
    val elapsedSeconds: Long = 0L,
    val isVoiceActive: Boolean = false,
    val showDisruptionDialog: Boolean = false,
    val isPaused: Boolean = false,
    val isPausing: Boolean = false,
    val isStarting: Boolean = false,
    val isSpeaking: Boolean = false,
    val isSilent: Boolean = false,
    val silenceWarning: Boolean = false,
    val levels: List<Float> = List(LEVEL_COUNT) { 0f },
) {
    companion object {
        const val LEVEL_COUNT = 24
    }
}
