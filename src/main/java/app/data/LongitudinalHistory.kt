package app.data

import kotlinx.serialization.Serializable

/**
 * The patient's longitudinal history: allergies, active medications, chronic
 * conditions and past visits. Every list defaults to empty.
 */
@Serializable
data class LongitudinalHistory(
    val allergies: List<String> = emptyList(),
    val activeMedications: List<String> = emptyList(),
    val chronicConditions: List<String> = emptyList(),
    val pastVisits: List<PastVisitSummary> = emptyList(),
)
