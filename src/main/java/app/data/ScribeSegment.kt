package app.data

import kotlinx.serialization.Serializable

/**
 * Absent JSON keys fall back to these defaults, so a segment without "state" reads as "recording".
 */
@Serializable
data class ScribeSegment(
    val sid: String,
    val mode: String? = null,
    val state: String = "recording",
    val chunks: Int? = null,
    val heardWords: Int? = null,
    val error: String? = null,
    val slow: Boolean? = null,
) {
    /** Creates a segment recorded in the "netclinic_wav" mode. */
    constructor(sid: String, state: String) : this(sid, "netclinic_wav", state)

    /** The segment as the consult's recording card (AudioCardContent) names it. */
    typealias LiteralPost = ScribeSegment
}
