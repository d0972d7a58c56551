package app.clinic

import app.data.ScribeStateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The drafted items that are ready to confirm without a choice of the doctor's: conditions, lab
 * orders and lab results still proposed, medications without a safety alert, follow-ups with a date
 * and draft notes (with the hash of their text). Allergies wait for a confirm or a dismissal.
 */
class ReadyItems(scribe: ScribeStateResponse) {
    val conditions = scribe.proposals.conditions.filter { it.status == "provisional" }
    val medications = scribe.proposals.medications.filter { it.status == "proposed" && it.safetyAlerts.isEmpty() }
    val labOrders = scribe.proposals.labOrders.filter { it.status == "proposed" }
    val labResults = scribe.proposals.labResults.filter { it.status == "proposed" }
    val followUps = scribe.proposals.followUps.filter { it.status == "proposed" && !it.date.isNullOrBlank() }
    val notes = scribe.notes.filter { it.status == "draft" }
    val count = conditions.size + medications.size + labOrders.size + labResults.size + followUps.size + notes.size
}

/** The consult's "confirm all ready items" (runOnce key "confirm:all"): one confirm call with all of them. */
internal class ConfirmAllReadyJob(
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val scribe: ScribeStateResponse,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ready = ReadyItems(scribe)
        viewModel.applySaveResult(
            viewModel.apiClient.confirmEncounter(
                encounterId,
                conditions = ready.conditions.map { it.id },
                medications = ready.medications.map { buildJsonObject { put("id", it.id) } },
                notes = ready.notes.map { it.key to (it.value ?: it.defaultValue()) },
                labOrders = ready.labOrders.map { it.id },
                labResults = ready.labResults.map { it.id },
                followUps = ready.followUps.map { buildJsonObject { put("id", it.id); put("date", it.date) } },
            ),
        )
    }
}
