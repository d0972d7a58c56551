package app.data

import kotlinx.serialization.Serializable

/** GET /api/patients?q= */
@Serializable
data class PatientSearchResponse(val patients: List<PatientSummary> = emptyList())
