package app.recording

import kotlinx.coroutines.CoroutineScope

// Stops the recording first, then hands the session to the uploader.
internal fun sessionUploadJob(
    viewModel: RecordingViewModel,
    sessionId: String,
    patientId: String,
    notes: String
): suspend CoroutineScope.() -> Unit = {
    viewModel.stopRecording()
    val uploader = viewModel.uploader
    val attempt = viewModel.attempt
    uploader.upload(sessionId, patientId, notes, attempt)
}
