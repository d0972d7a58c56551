package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One medication line in a pharmacy lookup result. */
@Serializable
@SerialName("ai.tellenex.app.data.PharmacyMedLine")
data class PharmacyMedLine(
    val name: String = "",
    val instructions: String? = null,
    val quantity: String? = null,
)
