/*
 * Starts audio recording for a patient in a scribe session through audioRecorder, handling its
 * result with onSuccess and onFailure. On success the returned value becomes
 * activeNetclinicScribeSid; on failure only an error message is shown and state is not updated.
 */
package app.clinic

import app.data.ScribeState
import app.data.code
import app.data.id
import app.data.status
import app.data.SessionInfo
import app.data.Patient
import kotlinx.coroutines.flow.update

internal suspend fun ClinicViewModel.startRecordingCoroutine(
    input: ScribeState,
    patient: Patient,
    sessionId: String,
    session: SessionInfo,
) {
    audioRecorder.startRecording(
        input.id,
        sessionId,
        patient.code,
        patient.status,
        session,
    ).onSuccess { flow ->
        state.update { it.copy(activeNetclinicScribeSid = flow) }
    }.onFailure { err ->
        showMessage(err.message ?: "Could not start Netclinic recording", isError = true)
    }
}
