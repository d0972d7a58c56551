/*
 * A serializable record in which every field except id has a default, so an object holding only id
 * still decodes, with name set to "" and status to "proposed". The two computed properties read
 * labelPt and status directly and store no state of their own.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class MedicationProposal(
    val id: String,
    val sid: String? = null,
    val name: String = "",
    val labelPt: String? = null,
    val status: String = "proposed",
    val doseValue: Double? = null,
    val doseUnit: String? = null,
    val dosePt: String? = null,
    val frequencyText: String? = null,
    val frequencyPt: String? = null,
    val durationText: String? = null,
    val durationPt: String? = null,
    val quantity: Double? = null,
    val quantityUnit: String? = null,
    val drug: Drug? = null,
    val candidates: List<Drug> = emptyList(),
    val reason: String? = null,
    val reasonCode: String? = null,
    val edited: Boolean = false,
    val safetyAlerts: List<SafetyAlert> = emptyList(),
    val weightDoseHint: WeightDoseHint? = null,
) {
    /** The Portuguese label and the status as ConsultFinisher names them. */
    val nameLocal get() = labelPt
    val medStatus get() = status
}
