package app.clinic

import app.data.Patient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Records the nurse's vitals for [patient] on the clinic server (the malaria RDT result chosen on
 * the card apart, the readings as they were typed), then reloads the queues and runs [onSaved].
 */
class RecordVitalsJob(
    private val viewModel: ClinicViewModel,
    private val patient: Patient,
    private val malariaRdt: String?,
    private val vitals: Map<String, String>,
    private val onSaved: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        viewModel.state.update { it.copy(nurseBusy = true) }
        try {
            viewModel.apiClient.submitVitals(patient.id, malariaRdt, vitals)
            viewModel.showMessage(
                if (viewModel.state.value.language == "en") "Vitals saved ✓" else "Sinais vitais guardados ✓",
                isError = false,
            )
            viewModel.loadPatients(false)
            onSaved()
        } catch (e: Throwable) {
            viewModel.showMessage(e.message ?: "Error saving vitals", isError = true)
        } finally {
            viewModel.state.update { it.copy(nurseBusy = false) }
        }
    }
}
