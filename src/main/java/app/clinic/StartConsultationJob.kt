/*
 * Starts a consultation for a patient and stores the new encounter id. consultBusy is cleared on
 * both the success and the failure path. A failure shows its message, or a fixed fallback text, as
 * an error.
 */
package app.clinic

import kotlinx.coroutines.flow.update
import app.data.Patient

internal class StartConsultationJob(
    private val viewModel: ClinicViewModel,
    private val params: Patient,
    private val navigateBack: Boolean,
) {
    suspend fun run() {
        viewModel.state.update {
            it.copy(
                consultBusy = true
            )
        }
        try {
            val result = viewModel.apiClient.startConsult(params.id)
            viewModel.state.update {
                it.copy(
                    consultBusy = false,
                    activeEncounterUuid = result.encounterId
                )
            }
            // This runs only after the encounter id is in state, and it asks for the document not
            // to be opened.
            viewModel.sendRxDocument(autoOpen = false)
            // The encounter is saved only when navigateBack was requested.
            if (navigateBack) viewModel.saveEncounter()
        } catch (error: Throwable) {
            viewModel.state.update {
                it.copy(
                    consultBusy = false
                )
            }
            viewModel.showMessage(
                error.message ?: "Erro ao iniciar consulta",
                isError = true
            )
        }
    }
}
