/*
 * Dismisses a set of drug-allergy warnings on one encounter and stores the scribe state the server
 * returns. Invoking the job with a scope ignores the scope and just calls run.
 */
package app.clinic

import app.network.ClinicalApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

internal class DismissAllergiesJob(
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val allergyIds: List<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The body is built as JSON. For example, ids a1 and a2 give {"ids":["a1","a2"]}.
        val payload = kotlinx.serialization.json.JsonObject(
            mapOf(
                "ids" to kotlinx.serialization.json.JsonArray(
                    allergyIds.map { kotlinx.serialization.json.JsonPrimitive(it) }
                )
            )
        ).toString()
        val scribe = withContext(Dispatchers.IO) {
            // The encounter id is encoded before it is placed in the URL path.
            viewModel.apiClient.postTypedRequest(
                "/api/encounters/${ClinicalApi.encodeSegment(encounterId)}/scribe/allergies/dismiss",
                payload
            )
        }.scribe
        // A null scribe leaves state untouched. Request errors are not caught and reach the
        // caller.
        if (scribe != null) {
            viewModel.state.update {
                it.copy(
                    scribeState = scribe
                )
            }
        }
    }
}
