/*
 * Serializable lab result record whose fields all have defaults, so JSON lacking any key still
 * decodes without error.
 */
package connector

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.tellenex.app.connector.DemoLabDto")
data class DemoLabDto(
    val id: String = "",
    val name: String = "",
    val value: Double? = null,
    val unit: String? = null,
    val valueString: String? = null,
    val referenceRange: String? = null,
    val interpretation: String? = null,
)
