/*
 * Holds one push result as optional id, program, outcome and reason strings.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class Dhis2PushResult(
    val id: String? = null,
    val program: String? = null,
    val outcome: String? = null,
    val reason: String? = null,
)
