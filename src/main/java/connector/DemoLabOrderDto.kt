/*
 * Serializable lab order holding only a name, defaulting to empty.
 */
package connector

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.tellenex.app.connector.DemoLabOrderDto")
data class DemoLabOrderDto(val name: String = "")
