/*
 * Posts the session id, under the key sid, to the encounter's scribe translate endpoint on the IO
 * dispatcher. It then stores any returned state as scribeState.
 */
package app.clinic

import app.network.ClinicalApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing suspend (CoroutineScope) -> Unit lets an instance be passed as a coroutine block,
 * and the scope argument is unused.
 */
class TranslateAction(
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val sessionId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val response = withContext(Dispatchers.IO) {
            viewModel.apiClient.postJson(
                "/api/encounters/${ClinicalApi.encodePathSegment(encounterId)}/scribe/translate",
                JsonObject(linkedMapOf("sid" to JsonPrimitive(sessionId))).toString(),
            )
        }
        // There is no catch, so failures propagate to the caller.
        response.state?.let { state -> viewModel.state.update { it.copy(scribeState = state) } }
    }
}
