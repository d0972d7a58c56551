/*
 * Finishes a consult: a draft whose triage is not yet complete is completed through encounterApi,
 * while a completed one is reused as is. The result is applied without closing, and failures clear
 * searching and show an error.
 */
package app.clinic

import connector.WorkspaceProfile
import connector.EncounterDto
import kotlinx.coroutines.flow.update

internal suspend fun ClinicViewModel.finishConsultCoroutine(draft: EncounterDto, input: WorkspaceProfile) {
    state.update { it.copy(searching = true) }
    try {
        val saved =
            if (!draft.triageCompleted) encounterApi.completeEncounter(input.id, draft.id) else draft
        applySaveResult(saved, close = false)
    } catch (t: Throwable) {
        state.update { it.copy(searching = false) }
        showMessage(t.message ?: "Error finishing consult", isError = true)
    }
}
