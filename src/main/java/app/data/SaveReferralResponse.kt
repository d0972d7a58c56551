/*
 * Optional referral and htmlUrl, each defaulting to null when absent.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class SaveReferralResponse(
    val referral: Referral? = null,
    val htmlUrl: String? = null,
)
