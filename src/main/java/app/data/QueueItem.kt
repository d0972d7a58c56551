/*
 * Serializable queue entry that accepts either a nested Patient or flat patient fields, and turns
 * either one into a Patient through toPatient.
 */
package app.data

import kotlinx.serialization.Serializable

/**
 * Without a nested patient, the patient uuid comes from patientUuid, then uuid, then an empty
 * string, and this item's uuid becomes encounterUuid.
 */
@Serializable
data class QueueItem(
    val uuid: String? = null,
    val patientUuid: String? = null,
    val patient: Patient? = null,
    // Flat shape.
    val name: String? = null,
    val openmrsId: String? = null,
    val sex: String? = null,
    val age: Int? = null,
    val status: String = "waiting",
    val arrivedAt: String? = null,
    val flags: List<String> = emptyList(),
    val summary: String? = null,
    val malariaRdt: String? = null
) {
    // Normalise either shape into a Patient the rest of the app understands.
    fun toPatient(): Patient = patient ?: Patient(
        uuid = patientUuid ?: uuid ?: "",
        name = name ?: "",
        sex = sex,
        age = age,
        openmrsId = openmrsId,
        encounterUuid = uuid
    )
}
