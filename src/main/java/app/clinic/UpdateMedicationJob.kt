/*
 * Sends a partial medication edit for an encounter's scribe session, copies any returned scribe
 * state into the screen state, then shows a localized notice. Only the edits supplied become JSON
 * fields, so unspecified ones are left out of the request. An instance can be passed wherever a
 * suspend block taking a CoroutineScope is expected; that scope is ignored.
 */
package app.clinic

import app.data.ScribeSessionActionResponse
import app.network.ClinicalApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class UpdateMedicationJob(
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val medicationId: String,
    private val drugUuid: String?,
    private val doseValue: Double?,
    private val doseUnit: String?,
    private val frequencyText: String?,
    private val durationText: String?,
    private val quantity: Double?,
    private val quantityUnit: String?,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, with the trailing continuation its callers pass. */
    constructor(viewModel: ClinicViewModel, encounterId: String, medicationId: String, drugUuid: String?, doseValue: Double?, doseUnit: String?, frequencyText: String?, durationText: String?, quantity: Double?, quantityUnit: String?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(viewModel, encounterId, medicationId, drugUuid, doseValue, doseUnit, frequencyText, durationText, quantity, quantityUnit)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val api = viewModel.apiClient
        val body = buildJsonObject {
            // A blank drug UUID is omitted like null; with only doseValue 2.0 set, the body is
            // {"doseValue":2.0}.
            drugUuid?.takeUnless { it.isBlank() }?.let { put("drugUuid", it) }
            doseValue?.let { put("doseValue", it) }
            doseUnit?.let { put("doseUnit", it) }
            frequencyText?.let { put("frequencyText", it) }
            durationText?.let { put("durationText", it) }
            quantity?.let { put("quantity", it) }
            quantityUnit?.let { put("quantityUnit", it) }
        }.toString()
        // Both path segments are encoded, and the PATCH runs on the IO dispatcher.
        val result = withContext(Dispatchers.IO) {
            api.patch<ScribeSessionActionResponse>(
                "/api/encounters/${ClinicalApi.encodePathSegment(encounterId)}/scribe/medications/${ClinicalApi.encodePathSegment(medicationId)}",
                body,
            )
        }
        // A response without state leaves scribeState unchanged; the notice below is shown either
        // way.
        result.state?.let { state -> viewModel._state.update { it.copy(scribeState = state) } }
        // English only for "en", Portuguese otherwise.
        viewModel.showMessage(
            if (viewModel._state.value.language == "en") "Medicine updated" else "Medicamento actualizado",
            isError = false,
        )
    }
}
