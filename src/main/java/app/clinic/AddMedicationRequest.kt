package app.clinic

/**
 * One medication per call, sent untrimmed in a single-item list.
 */
internal suspend fun ClinicViewModel.addMedication(consultId: String, medication: String) {
    applySaveResult(
        api.confirmEncounter(
            consultId = consultId,
            pendingMedications = listOf(medication),
        )
    )
}
