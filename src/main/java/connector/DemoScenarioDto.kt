/*
 * A serializable scenario record with an id, a patient, active medication names and an optional
 * history, each defaulted.
 */
package connector

import kotlinx.serialization.Serializable

@Serializable
data class DemoScenarioDto(
    val id: String = "",
    val patient: DemoPatientDto = DemoPatientDto(),
    val activeMedications: List<String> = emptyList(),
    val history: DemoHistoryDto? = null,
)
