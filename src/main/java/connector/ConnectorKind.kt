/*
 * Defines the serializable set of connector categories that workspace profiles are tagged with.
 */
package connector

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.tellenex.app.connector.ConnectorKind")
enum class ConnectorKind {
    DEMO,
    NETCLINIC,
    FACILITY
}
