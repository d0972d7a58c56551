/*
 * Replaces one note's text in an encounter's scribe session with a PATCH, copies any returned
 * scribe state into the screen state and shows a localized notice.
 */
package app.clinic

import app.data.ScribeSessionActionResponse
import app.network.ClinicalApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.coroutines.CoroutineScope

class UpdateNoteJob(
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val noteId: String,
    private val noteKey: String,
    private val noteText: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; both entry points do the same work.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val api = viewModel.apiClient
        val body = buildJsonObject {
            // The body is a single field named by noteKey, holding the text untrimmed.
            put(noteKey, JsonPrimitive(noteText))
        }.toString()
        val result = withContext(Dispatchers.IO) {
            api.patch<ScribeSessionActionResponse>(
                "/api/encounters/${ClinicalApi.encodePathSegment(encounterId)}/scribe/notes/${ClinicalApi.encodePathSegment(noteId)}",
                body,
            )
        }
        // A null state in the reply leaves the current scribeState in place.
        result.state?.let { state -> viewModel._state.update { it.copy(scribeState = state) } }
        viewModel.showMessage(
            if (viewModel._state.value.language == "en") "Note updated" else "Nota actualizada",
            isError = false,
        )
    }
}
