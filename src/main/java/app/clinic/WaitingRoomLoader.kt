/*
 * Looks up the waiting-room patient through the demo API for a workspace and stores the result as
 * a pending lookup, with queueLoading set during the call. A missing scenario id or patient in the
 * result is filled in from the fallback room item.
 */
package app.clinic

import app.data.Item
import connector.WorkspaceProfile
import kotlinx.coroutines.flow.update

class WaitingRoomLoader(
    private val encounter: WorkspaceProfile,
    private val language: String,
    private val fallbackRoom: Item,
    private val viewModel: ClinicViewModel
) {
    suspend fun load() {
        viewModel._state.update { prev -> prev.copy(queueLoading = true) }
        runCatching {
            // The source label's language comes from the current state, not from the language
            // argument passed to this lookup.
            viewModel.demoApi.lookupPatient(encounter.baseUrl, language, encounter.packId)
        }.onSuccess { resolved ->
            viewModel._state.update { prev ->
                prev.copy(
                    pendingLookup = resolved.copy(
                        scenarioId = resolved.scenarioId ?: fallbackRoom.id,
                        patient = resolved.patient ?: fallbackRoom,
                        sourceLabel = if (viewModel._state.value.language == "pt") {
                            "Sala de espera"
                        } else {
                            "Waiting room"
                        }
                    ),
                    queueLoading = false
                )
            }
        }.onFailure {
            // If the lookup throws, the fallback room becomes the selected patient directly and no
            // pending lookup is stored.
            viewModel._state.update { prev ->
                prev.copy(
                    selectedPatient = fallbackRoom,
                    queueLoading = false
                )
            }
        }
    }
}
