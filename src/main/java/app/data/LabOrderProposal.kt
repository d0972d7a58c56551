/*
 * Holds a lab order proposal; id is the only property without a default, and status starts as
 * "proposed" unless given.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class LabOrderProposal(
    val id: String,
    val sid: String? = null,
    val name: String = "",
    val labelPt: String? = null,
    val notes: String? = null,
    val status: String = "proposed",
) {
    /** Builds a proposal without sid, labelPt and notes. */
    constructor(id: String, name: String, status: String) : this(id, null, name, null, null, status)
}
