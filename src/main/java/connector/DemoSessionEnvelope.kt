/*
 * Wraps a session with a top-level dispensed flag; decoding requires the session key.
 */
package connector

import kotlinx.serialization.Serializable

@Serializable
data class DemoSessionEnvelope(
    val session: DemoSessionDto,
    val dispensed: Boolean = false,
)
