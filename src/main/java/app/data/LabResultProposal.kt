/*
 * Holds one lab result proposal; only id has no default, status starts as "proposed", and all
 * encoding and decoding is routed to LabResultProposalSerializer.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable(with = LabResultProposalSerializer::class)
data class LabResultProposal(
    val id: String,
    val sid: String? = null,
    val docId: String? = null,
    val origin: String? = null,
    val name: String = "",
    val labelPt: String? = null,
    val value: Double? = null,
    val unit: String? = null,
    val valueString: String? = null,
    val codedResult: String? = null,
    val referenceRange: String? = null,
    val interpretation: String? = null,
    val summaryPt: String? = null,
    val summaryEn: String? = null,
    val status: String = "proposed",
)
