package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of a pharmacy lookup by prescription code. */
@Serializable
@SerialName("ai.tellenex.app.data.PharmacyLookupResult")
data class PharmacyLookupResult(
    val code: String = "",
    val status: String = "active",
    val patientName: String = "",
    val facilityName: String = "",
    val issuedAt: String? = null,
    val dispensedAt: String? = null,
    val medications: List<PharmacyMedLine> = emptyList(),
    /** Link to the care card, if there is one. */
    val careCardUrl: String? = null,
)
