package app.data

import kotlinx.serialization.Serializable

/**
 * A typed refusal: a required `key`, with an optional `label`, numeric `status`
 * and `message`.
 */
@Serializable
data class ScribeRefusal(
    val key: String,
    val label: String? = null,
    val status: Int? = null,
    val message: String? = null,
) {
    /** The refused item's id. */
    val id get() = key
}
