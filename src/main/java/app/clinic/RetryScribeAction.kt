/*
 * Posts an empty JSON object to the encounter's scribe retry endpoint on the IO dispatcher. When
 * the response carries a state, it stores that state as scribeState.
 */
package app.clinic

import app.network.ClinicalApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

class RetryScribeAction(
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
) {
    suspend operator fun invoke() {
        val response = withContext(Dispatchers.IO) {
            viewModel.apiClient.postJson(
                "/api/encounters/${ClinicalApi.encodePathSegment(encounterId)}/scribe/retry",
                JsonObject(LinkedHashMap()).toString(),
            )
        }
        // A null state leaves scribeState unchanged, and exceptions from postJson reach the
        // caller.
        response.state?.let { state -> viewModel.state.update { it.copy(scribeState = state) } }
    }
}
