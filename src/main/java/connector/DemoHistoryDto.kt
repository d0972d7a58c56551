package connector

import kotlinx.serialization.Serializable

/**
 * Patient history (allergies + chronic conditions + past visits).
 */
@Serializable
internal data class DemoHistoryDto(
    val allergies: List<String> = emptyList(),
    val chronicConditions: List<String> = emptyList(),
    val pastVisits: List<DemoPastVisitDto> = emptyList(),
)
