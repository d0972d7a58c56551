package app.data

/** What a scanned ID found: the patient (or one built from the scan) and its history. */
data class PatientLookupResult(
    val found: Boolean = false,
    val packId: String = "za",
    val patient: PatientSummary? = null,
    val history: LongitudinalHistory? = null,
    val scenarioId: String? = null,
    val sourceLabel: String? = null,
)
