/*
 * Loads the patient history for a room only when the workspace is a facility connector. The
 * history is stored only if that patient is still selected when the fetch returns.
 */
package app.clinic

import app.data.Item
import connector.ConnectorKind
import connector.WorkspaceProfile
import kotlinx.coroutines.flow.update

class FacilityCheck(
    private val encounter: WorkspaceProfile,
    private val viewModel: ClinicViewModel,
    private val room: Item
) {
    suspend fun check() {
        // Other connector kinds return without touching state.
        if (encounter.kind != ConnectorKind.FACILITY) {
            return
        }
        // A fetch error is dropped, so the previous history stays in state.
        runCatching { viewModel.apiClient.fetchHistory(room.id) }.onSuccess { detail ->
            // Apply only while the same patient is still selected.
            if (viewModel._state.value.selectedPatient?.id == room.id) {
                viewModel._state.update { prev -> prev.copy(patientHistory = detail) }
            }
        }
    }
}
