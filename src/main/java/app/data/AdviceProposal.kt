package app.data

import kotlinx.serialization.Serializable

/** An advice entry of [ScribeProposals]. */
@Serializable
data class AdviceProposal(
    val id: String,
    val sid: String? = null,
    val text: String = "",
    val labelPt: String? = null,
)
