/*
 * Past visit date, clinic and summary strings, all empty by default.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable(with = PastVisitSummarySerializer::class)
data class PastVisitSummary(
    val date: String = "",
    val clinic: String = "",
    val summary: String = "",
)
