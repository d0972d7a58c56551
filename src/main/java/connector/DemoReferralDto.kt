/*
 * Four-string referral record; urgency defaults to "urgente", the rest to empty strings.
 */
package connector

import kotlinx.serialization.Serializable

@Serializable
data class DemoReferralDto(
    val destination: String = "",
    val service: String = "",
    val urgency: String = "urgente",
    val reason: String = "",
)
