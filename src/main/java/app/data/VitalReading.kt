/*
 * Holds one vital as a key, a value and an optional unit.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class VitalReading(
    val key: String,
    val value: String = "",
    val unit: String? = null,
)
