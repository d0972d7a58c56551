/*
 * Requires an encounter UUID, while the visit UUID is optional; encounterId reads back
 * encounterUuid unchanged.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Response to starting a consult. */
@Serializable
@SerialName("ai.tellenex.app.data.ConsultStartResponse")
data class ConsultStartResponse(val visitUuid: String? = null, val encounterUuid: String) {
    val encounterId get() = encounterUuid
}
