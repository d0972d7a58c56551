package app.data

import kotlinx.serialization.Serializable

/**
 * Structured proposals, grouped by kind. Missing buckets default to empty.
 */
@Serializable
data class ScribeProposals(
    val conditions: List<ConditionProposal> = emptyList(),
    val medications: List<MedicationProposal> = emptyList(),
    val allergies: List<AllergyProposal> = emptyList(),
    val labOrders: List<LabOrderProposal> = emptyList(),
    val labResults: List<LabResultProposal> = emptyList(),
    val followUps: List<FollowUpProposal> = emptyList(),
    val advice: List<AdviceProposal> = emptyList(),
    val unmatched: List<UnmatchedProposal> = emptyList(),
)
