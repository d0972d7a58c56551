package app.clinic

/**
 * The condition name is sent as given, untrimmed, as a single-item list.
 */
internal suspend fun ClinicViewModel.addDiagnosis(consultId: String, conditionName: String) {
    // Send the diagnosis name as a pending condition on the encounter.
    applySaveResult(
        api.confirmEncounter(
            consultId = consultId,
            pendingConditions = listOf(conditionName),
        )
    )
}
