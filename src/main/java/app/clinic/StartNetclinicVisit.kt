/*
 * Claims a Netclinic appointment, then sets its visit id as the active encounter with a fresh
 * scribe state, and either starts recording or shows a ready message.
 */
package app.clinic

import connector.WorkspaceProfile
import app.data.SessionInfo
import app.data.ScribeState
import kotlinx.coroutines.flow.update

internal suspend fun ClinicViewModel.startNetclinicVisit(template: WorkspaceProfile, visitId: String, visitData: SessionInfo, autoRecord: Boolean) {
    _state.update { it.copy(consultBusy = true) }
    try {
        netclinicApi.claimAppointment(template.baseUrl, visitId, visitData)
        _state.update { it.copy(
            activeEncounterUuid = visitId,
            consultBusy = false,
            scribeState = ScribeState(visitId),
        ) }
        
        if (autoRecord) {
            // Start recording right away
            toggleRecord()
        } else {
            showMessage("Netclinic visit ready ✓", false)
        }
    } catch (e: Throwable) {
        // Any throw inside the try, whether from claiming or from toggleRecord, clears the busy
        // flag and shows the error text or a fallback.
        _state.update { it.copy(consultBusy = false) }
        showMessage(e.message ?: "Could not start Netclinic consult", true)
    }
}
