/*
 * Asks the backend to void one scribe item (kind and id) on an encounter. It stores any scribe
 * state returned and shows a localized confirmation. It can be used as a suspend function of a
 * CoroutineScope; the scope is ignored.
 */
package app.clinic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import connector.ApiClient
import kotlinx.coroutines.CoroutineScope

/** Requests Scribe void action. */
class ScribeVoidRequester(
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val kind: String,
    private val id: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = request()

    /** Voids the item on the backend, stores the returned scribe state and shows a confirmation. */
    suspend fun request() {
        // The body is a JSON object such as {"kind":"…","id":"…"}.
        val body = buildJsonObject {
            put("kind", kind)
            put("id", id)
        }.toString()
        val path = "/api/encounters/${ApiClient.encodePathSegment(encounterId)}/scribe/void"
        // Nothing catches errors here. If postJson throws, neither the state nor the message is
        // updated, and the exception reaches the caller.
        val response = withContext(Dispatchers.IO) {
            viewModel.apiClient.postJson(path, body)
        }
        val s = response.scribeState
        // If the response has no scribe state, the previous one is kept.
        if (s != null) viewModel.state.update { it.copy(scribeState = s) }
        // The confirmation is shown even when no state came back. Any language other than "en"
        // gets the Portuguese text.
        viewModel.showMessage(
            if (viewModel.state.value.language == "en") {
                "Voided in OpenMRS"
            } else {
                "Anulado no OpenMRS"
            },
            isError = false,
        )
    }
}

/** The name ScribeActionBinding gives it. */
typealias VoidObject = ScribeVoidRequester
