package app.clinic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class AcknowledgeAllergyJob(
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val allergyId: String,
    private val drugUuid: String?,
    private val acknowledgeAllergy: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // drugUuid is sent only when non-blank. acknowledgeAllergy is sent only when true and is
        // never sent as false.
        val override = buildJsonObject {
            put("id", allergyId)
            if (!drugUuid.isNullOrBlank()) put("drugUuid", drugUuid)
            if (acknowledgeAllergy) put("acknowledgeAllergy", true)
        }
        val saved = viewModel.apiClient.saveScribe(
            encounterId = encounterId,
            overrideDrugAllergies = listOf(override)
        )
        // The allergy is still pending in the response: apply the result as it is.
        val stillHasMine = saved.drugAllergies.any { it.id == allergyId }
        if (stillHasMine) {
            viewModel.applySaveResult(saved)
            return
        }
        // Otherwise drop this allergy from the local accepts before applying the result.
        viewModel.state.update { current ->
            val remainingAccepts = current.allergyConflicts.toMutableMap().apply { remove(allergyId) }.toMap()
            current.copy(
                allergyConflicts = remainingAccepts,
            )
        }
        // The accept is already removed here, so the applied result never sees a stale accept for
        // this allergy.
        viewModel.applySaveResult(saved)
    }
}

/** The name ScribeSaveBinding gives it: a medication confirmed, with its chosen drug and, after a
 *  drug-allergy refusal, the allergy acknowledged. */
internal typealias ConfirmMedicationJob = AcknowledgeAllergyJob
