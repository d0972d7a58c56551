/*
 * Serializable record of one past visit; all fields default empty.
 */
package connector

import kotlinx.serialization.Serializable

@Serializable
data class DemoPastVisitDto(
    val date: String = "",
    val clinic: String = "",
    val summary: String = "",
)
