/*
 * Posts a referral for an encounter, then refetches the stored referral and hands it, with a
 * localized title, to the dialog opener. The post's reply is discarded, and the refetch supplies
 * what is shown. Steps run in order, so a throw from the post stops before the loading flag is
 * cleared or any message appears.
 */
package app.clinic

import app.actions.DialogOpener
import app.network.ClinicalApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.coroutines.CoroutineScope

class SaveReferralJob(
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val destination: String,
    private val service: String,
    private val urgency: String,
    private val reason: String,
    private val clinicalSummary: String,
    private val language: String,
    private val referralTitle: String,
    private val onComplete: DialogOpener,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val api = viewModel.apiClient
        // Free-text fields are trimmed; urgency is sent as given.
        val body = buildJsonObject {
            put("destination", destination.trim())
            put("service", service.trim())
            put("urgency", urgency)
            put("reason", reason.trim())
            put("clinicalSummary", clinicalSummary.trim())
        }.toString()
        // The post runs on the IO dispatcher; the later steps resume on the caller's context.
        withContext(Dispatchers.IO) {
            api.postJsonForWrappedResult<Map<String, Any?>>(
                "/api/encounters/${ClinicalApi.encodePathSegment(encounterId)}/referral?lang=${ClinicalApi.encodePathSegment(language)}",
                body,
            )
        }
        viewModel._state.update { it.copy(referralLoading = false) }
        api.fetchReferral(encounterId, language = language).let { referral ->
            viewModel.showMessage(
                if (language == "en") "Referral saved to OpenMRS ✓" else "Guia de transferência guardada ✓",
                isError = false,
            )
            // The title prefix is English only for "en" and Portuguese otherwise, e.g. "Referral -
            // " followed by referralTitle.
            onComplete(
                if (language == "en") {
                    "Referral - $referralTitle"
                } else {
                    "Guia de Transferência - $referralTitle"
                },
                referral,
            )
        }
    }
}
