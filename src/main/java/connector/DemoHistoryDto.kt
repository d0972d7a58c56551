package connector

import kotlinx.serialization.Serializable

/**
 * Patient history (allergies + chronic conditions + past visits).
 */
@Serializable
data class DemoHistoryDto(
    val allergies: List<String> = emptyList(),
    val chronicConditions: List<String> = emptyList(),
    val pastVisits: List<DemoPastVisitDto> = emptyList(),
)
