/*
 * Serializable demo lookup result whose fields all default, so an empty JSON object decodes as not
 * found, with no patient or history.
 */
package connector

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.tellenex.app.connector.DemoLookupResponse")
internal data class DemoLookupResponse(
    val found: Boolean = false,
    val packId: String = "za",
    val scenarioId: String? = null,
    val patient: DemoPatientDto? = null,
    val activeMedications: List<String> = emptyList(),
    val history: DemoHistoryDto? = null,
)
