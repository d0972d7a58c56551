package app.data

import kotlinx.serialization.Serializable

/** A proposal that could not be matched. */
@Serializable
data class UnmatchedProposal(
    val id: String,
    val kind: String = "other",
    val name: String = "",
    val labelPt: String? = null,
    val value: String? = null,
    val status: String? = null,
    val reason: String? = null,
)
