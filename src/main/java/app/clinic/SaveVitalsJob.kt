/*
 * Saves nurse-entered vitals into a demo session, opening a session for the patient when the state
 * holds none. It then applies the updated session, shows a notice and runs the callback. Each
 * field falls back to the session's current value when missing or unparseable, so blank or bad
 * entries keep what the session already has. Any throw clears the busy flag and shows the error
 * instead.
 */
package app.clinic

import app.data.Patient
import connector.WorkspaceProfile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope

class SaveVitalsJob(
    private val viewModel: ClinicViewModel,
    private val workspace: WorkspaceProfile,
    private val patient: Patient,
    private val vitals: Map<String, String>,
    private val notes: String?,
    private val onSaved: ActionCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        viewModel._state.update { it.copy(nurseBusy = true) }
        try {
        val demo = viewModel._state.value.demoSession ?: viewModel.demoApi.openSession(
            baseUrl = workspace.baseUrl,
            packId = workspace.packId,
            patientId = patient.id,
            lang = viewModel._state.value.language,
        )
        val systolic = vitals["systolic"]?.trim().orEmpty()
        val diastolic = vitals["diastolic"]?.trim().orEmpty()
        // Both halves must be present, e.g. "120" and "80" give "120/80"; one blank half keeps the
        // session's bp.
        val bp = if (systolic.isNotBlank() && diastolic.isNotBlank()) {
            "$systolic/$diastolic"
        } else {
            demo.vitals.bp
        }
        // A comma decimal is accepted, so "37,5" becomes 37.5; pulse and spo2 are not trimmed, so
        // " 80" fails to parse and falls back.
        val updated = viewModel.demoApi.updateVitals(
            baseUrl = workspace.baseUrl,
            sessionId = demo.id,
            temperature = vitals["temperature"]?.replace(",", ".")?.toDoubleOrNull()
                ?: demo.vitals.temperature,
            bp = bp,
            pulse = vitals["pulse"]?.toIntOrNull() ?: demo.vitals.pulse,
            spo2 = vitals["spo2"]?.toIntOrNull() ?: demo.vitals.spo2,
            weight = vitals["weight"]?.replace(",", ".")?.toDoubleOrNull()
                ?: demo.vitals.weight,
            rdt = notes?.takeIf { it.isNotBlank() } ?: demo.vitals.rdt,
        )
        viewModel.applyDemoSession(updated, resetTele = true)
        viewModel.showMessage(
            if (viewModel._state.value.language == "en") {
                "Vitals saved — ready for Eka Scribe ✓"
            } else {
                "Sinais vitais guardados — pronto para Consulta ✓"
            },
            isError = false,
        )
        // Runs only after the update and the notice succeed.
        onSaved()
        } catch (e: Throwable) {
            viewModel._state.update { it.copy(nurseBusy = false) }
            viewModel.showMessage(e.message ?: "Error saving vitals", isError = true)
        }
    }
}

/** What runs once the vitals are saved. */
typealias ActionCallback = () -> Unit
