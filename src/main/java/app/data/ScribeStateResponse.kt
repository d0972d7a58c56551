/*
 * Carries one encounter's scribe state and answers, from status strings, which notes, conditions
 * and medications still need action and whether the consult may be sent.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable(with = ScribeStateResponseSerializer::class)
data class ScribeStateResponse(
    val encounterUuid: String = "",
    val available: Boolean = true,
    val patientWeightKg: Double? = null,
    val autoSend: Boolean = false,
    val segments: List<ScribeSegment> = emptyList(),
    val proposals: ScribeProposals = ScribeProposals(),
    val notes: List<ScribeNote> = emptyList(),
    val refusals: List<ScribeRefusal> = emptyList(),
) {
    /** All active notes finalized; conditions (if any) confirmed. Medications are never gating. */
    val isReadyToSend: Boolean
        get() {
            // Voided items are ignored. Notes [final, voided] with no conditions give true, while
            // all notes voided give false because no active note remains.
            val activeNotes = notes.filter { it.status != "voided" }
            val activeConditions = proposals.conditions.filter { it.status != "voided" }
            if (activeNotes.isEmpty()) return false
            if (activeNotes.any { it.status != "final" }) return false
            if (activeConditions.isNotEmpty() && activeConditions.any { it.status != "confirmed" }) return false
            return true
        }

    /** The drafted consult as ConsultFinisher reads it. */
    val consultData get() = proposals

    /**
     * Conditions neither confirmed nor voided; a null or blank resourceId drops a condition.
     */
    fun getPendingProposals(): List<ConditionProposal> {
        return proposals.conditions.filter { it.status !in CONFIRMED_OR_VOIDED && !it.resourceId.isNullOrBlank() }
    }

    /**
     * Medications neither ordered nor discontinued whose drug has a name; a null drug, or an id
     * found in allergyBlockedIds, is left out.
     */
    fun getPendingRefusals(allergyBlockedIds: Set<String>): List<MedicationProposal> {
        return proposals.medications.filter {
            it.status !in SETTLED && !it.drug?.name.isNullOrBlank() && it.id !in allergyBlockedIds
        }
    }

    fun getPendingNotes(): List<ScribeNote> =
        notes.filter { it.status !in FINAL_OR_VOIDED && !it.pt.isNullOrBlank() }

    companion object {
        private val SETTLED = setOf("ordered", "discontinued")
        private val CONFIRMED_OR_VOIDED = setOf("confirmed", "voided")
        private val FINAL_OR_VOIDED = setOf("final", "voided")
    }
}
