/*
 * Checks a patient in at reception, holding receptionBusy true for the whole call and clearing it
 * in finally, so the flag drops whether the call succeeds or fails. On success it shows the
 * patient's name with the outcome, then reloads the queues.
 */
package app.clinic

import app.data.PatientSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import strings.StringsProvider

/** Checks a registered patient in at reception, then reloads the queues. */
class CheckInPatientJob(
    private val viewModel: ClinicViewModel,
    private val patient: PatientSummary,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        viewModel.state.update { it.copy(receptionBusy = true) }
        try {
            val reply = viewModel.apiClient.checkInPatient(patient.id)
            // Only "en" picks English; any other language gets Portuguese.
            val strings = if (viewModel.state.value.language == "en") StringsProvider.EN else StringsProvider.PT
            // The " ✓" joins only checkedInDone, so a patient already checked in gets no tick.
            viewModel.showMessage(
                "${patient.displayName}: " + if (reply.alreadyCheckedIn) strings.alreadyCheckedIn else strings.checkedInDone + " ✓",
                isError = false,
            )
            // Forwards to loadUsers, which does nothing when no session is signed in.
            viewModel.loadPatients(false)
        } catch (error: Throwable) {
            viewModel.showMessage(error.message ?: "Erro ao marcar chegada", isError = true)
        } finally {
            viewModel.state.update { it.copy(receptionBusy = false) }
        }
    }
}
