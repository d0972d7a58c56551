package app.data

import kotlinx.serialization.Serializable

/**
 * A patient as the clinic server sends it (search, queue, registration: uuid, name and the
 * optional fields below) and as the app builds it from a scan (id, birthDate, nationality,
 * documentType, externalId, idNumber). id defaults to uuid, birthDate to birthdate.
 */
@Serializable
data class PatientSummary(
    val uuid: String = "",
    val name: String = "",
    val givenName: String? = null,
    val familyName: String? = null,
    val sex: String? = null,
    val gender: String? = null,
    val birthdate: String? = null,
    val age: Int? = null,
    val openmrsId: String? = null,
    val identifier: String? = null,
    val nationalId: String? = null,
    val weightKg: Double? = null,
    val locality: String? = null,
    val appointmentId: String? = null,
    val ekaPatientId: String? = null,
    val encounterUuid: String? = null,
    val id: String = uuid,
    val birthDate: String? = birthdate,
    val nationality: String? = null,
    val documentType: String? = null,
    val externalId: String? = null,
    val idNumber: String? = null,
) {
    /** The name to show: the server's name, else given and family names. */
    val displayName: String get() = name.ifBlank { listOfNotNull(givenName, familyName).joinToString(" ") }

    /** The identifier to show: the clinic's patient number, else the record id. */
    fun displayId(): String = openmrsId ?: identifier ?: id
}

/** QueueItem.toPatient, the registration reply and the lookup's patient. */
typealias Patient = PatientSummary

/** A patient row of the queues, the search results and the selected patient (AppUiState). */
typealias Item = PatientSummary
