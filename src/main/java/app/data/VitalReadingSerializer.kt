package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A single vital sign reading. */
@Serializable
@SerialName("ai.tellenex.app.data.VitalReading")
data class VitalReading(
    val key: String,
    val value: String = "",
    val unit: String? = null,
)
