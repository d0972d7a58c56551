/*
 * Runs Scribe extraction on a draft encounter, applies the returned encounter with close set, then
 * shows a Portuguese or English success message. On failure this code clears searching itself and
 * shows the error message.
 */
package app.clinic

import connector.WorkspaceProfile
import connector.EncounterDto
import kotlinx.coroutines.flow.update

internal suspend fun ClinicViewModel.scribeExtractCoroutine(input: WorkspaceProfile, draft: EncounterDto) {
    state.update { it.copy(searching = true) }
    try {
        val result = encounterApi.extractDraft(input.id, draft.id)
        applySaveResult(result, close = true)
        showMessage(if (state.value.language == "pt") "Eka Scribe concluiu o rascunho clínico ✓" else "Eka Scribe extracted structured chart & safety checks ✓", isError = false)
    } catch (t: Throwable) {
        state.update { it.copy(searching = false) }
        showMessage(t.message ?: "Scribe error", isError = true)
    }
}
