package app.data

import kotlinx.serialization.Serializable

/** A drug matched to a medication proposal (MedicationProposal.drug and candidates). */
@Serializable
data class Drug(
    val name: String = "",
    val note: ScribeRefusal? = null,
)
