package app.clinic

import app.data.PatientLookupResult
import app.data.PatientSummary
import id.scan.IdentityScan
import java.util.Locale

// The names ResolveLookupCoroutine reads on a scanned identity and on the partner's queue rows.

/** The scanned ID number as the servers match it: letters and digits only, upper case. */
fun IdentityScan.normalizedId() = idNumber.filter(Char::isLetterOrDigit).uppercase(Locale.ROOT)

/** The name read from the document, else its given and family names (blank when none was read). */
fun IdentityScan.fullName(): String = fullName ?: listOfNotNull(givenName, familyName).joinToString(" ")

val IdentityScan.birthDate get() = birthdate

fun IdentityScan.nationality() = citizenship

fun IdentityScan.documentType() = documentKind

/** An identity document names no demo scenario. */
val IdentityScan.scenarioId: String? get() = null

// The partner's queue rows are its patients (NetclinicClient.fetchQueue); the partner's own patient
// id, which its history and sync paths take, is the row's ekaPatientId.
val PatientSummary.patient get() = this

fun PatientSummary.toPatient() = this

val PatientSummary.patientId get() = ekaPatientId

val PatientSummary.recordId get() = ekaPatientId

val PatientSummary.netclinicPatientId get() = ekaPatientId

val PatientSummary.netclinicRecordId get() = ekaPatientId

// StartVisitJob's names: a lookup that found the demo's record starts the visit with the scenario's
// own patient; the demo's scenarios are the rows of its queues (each under its scenario's id).
val PatientLookupResult.useDefaults get() = found

val AppUiState.scenarios get() = doctorQueue
