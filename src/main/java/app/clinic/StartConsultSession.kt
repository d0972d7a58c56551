/*
 * Opens a consult for a patient: it marks the state busy, reuses or starts a demo session,
 * refetches it as an encounter for Netclinic, and applies the result to the state.
 */
package app.clinic

import connector.WorkspaceProfile
import app.data.Patient
import kotlinx.coroutines.flow.update

internal suspend fun ClinicViewModel.startConsultSession(workspace: WorkspaceProfile, template: Patient, isNetclinic: Boolean) {
    _state.update { it.copy(consultBusy = true) }
    try {
        // Reuse an already started demo session; otherwise start one for this patient.
        val handoffDemo = _state.value.demoSession ?: demoApi.startConsult(
            baseUrl = workspace.baseUrl,
            templateId = workspace.packId,
            patientId = template.id,
            language = _state.value.language,
        )
        val selectedSession = if (isNetclinic) {
            // For Netclinic, the started session's id is used to fetch the encounter from the same
            // base URL.
            demoApi.fetchEncounter(workspace.baseUrl, handoffDemo.id)
        } else handoffDemo
        applyEncounter(selectedSession, true)

        if (isNetclinic) {
            // The confirmation is Portuguese only when the language is exactly "pt".
            val msg = if (_state.value.language == "pt")
                "Clinic Assistant preencheu diagnósticos e medicamentos ✓"
            else
                "Clinic Assistant drafted diagnoses & medications ✓"
            showMessage(msg, false)
        }
    } catch (e: Throwable) {
        // Only this failure path clears consultBusy within this function.
        _state.update { it.copy(consultBusy = false) }
        showMessage(e.message ?: "Error starting consult", true)
    }
}
