/*
 * Serializable follow-up proposal with a required id, optional details, and a status that defaults
 * to "proposed".
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class FollowUpProposal(
    val id: String,
    val sid: String? = null,
    val date: String? = null,
    val reason: String? = null,
    val text: String? = null,
    val labelPt: String? = null,
    val status: String = "proposed"
)
