/*
 * Dispatches a three-argument save callback by `which`. 0 confirms a medication, 1 edits a note
 * and 2 confirms a follow-up; each goes through runOnce keyed by the item uuid and is skipped when
 * no encounter is active. 3 saves vitals for the nurse-selected patient: DEMO workspaces use
 * SaveVitalsJob, and all others use RecordVitalsJob. Both vitals jobs launch straight in
 * viewModelScope rather than through runOnce.
 */
package app.actions

import app.clinic.ClinicViewModel
import app.clinic.ConfirmFollowUpJob
import app.clinic.ConfirmMedicationJob
import app.clinic.RecordVitalsJob
import app.clinic.SaveVitalsJob
import app.clinic.UpdateNoteJob
import connector.ConnectorKind
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ScribeSaveBinding(private val viewModel: ClinicViewModel, private val which: Int) : (Any?, Any?, Any?) -> Unit {
    /**
     * Covers the generic casts to Map<String, String> and () -> Unit, whose type arguments are not
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(uuid: Any?, values: Any?, next: Any?) {
        when (which) {
            0 -> {
                val medicationUuid = uuid as String
                val comment = values as String?
                val confirmed = next as Boolean
                val eid = viewModel.state.value.activeEncounterUuid ?: return
                viewModel.runOnce("med:$medicationUuid", ConfirmMedicationJob(viewModel, eid, medicationUuid, comment, confirmed))
            }
            1 -> {
                val noteUuid = uuid as String
                val title = values as String
                val body = next as String
                val eid = viewModel.state.value.activeEncounterUuid ?: return
                // The key holds only the note uuid, so a second edit of the same note reuses the
                // key whatever the new title or body.
                viewModel.runOnce("edit-note:$noteUuid", UpdateNoteJob(viewModel, eid, noteUuid, title, body))
            }
            2 -> {
                val followUpUuid = uuid as String
                val date = values as String
                val note = next as String?
                val eid = viewModel.state.value.activeEncounterUuid ?: return
                viewModel.runOnce("followup:$followUpUuid", ConfirmFollowUpJob(viewModel, eid, followUpUuid, date, note))
            }
            3 -> {
                val vitalsUuid = uuid as String?
                val vitals = values as Map<String, String>
                val onSaved = next as () -> Unit
                // Vitals belong to the patient the nurse chose, not to the encounter.
                val patient = viewModel.state.value.nurseSelectedPatient ?: return
                // New vitals need at least one filled value; edits of an existing entry do not
                if (vitalsUuid.isNullOrBlank() && vitals.all { (_, raw) -> raw.isBlank() }) {
                    viewModel.showMessage(if (viewModel.state.value.language == "en") "Fill at least one vital" else "Preencha pelo menos um valor", isError = true)
                } else {
                    val workspace = viewModel.state.value.activeWorkspace
                    if (workspace.kind == ConnectorKind.DEMO) {
                        // The argument order differs between the jobs: SaveVitalsJob takes vitals
                        // before the uuid, and RecordVitalsJob takes the uuid first.
                        viewModel.viewModelScope.launch(block = SaveVitalsJob(viewModel, workspace, patient, vitals, vitalsUuid, onSaved))
                    } else {
                        viewModel.viewModelScope.launch(block = RecordVitalsJob(viewModel, patient, vitalsUuid, vitals, onSaved))
                    }
                }
            }
        }
    }
}
