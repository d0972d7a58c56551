package app.clinic

/**
 * Problems go in pendingProblems, separate from the pendingConditions list used for diagnoses.
 */
internal suspend fun ClinicViewModel.addProblem(consultId: String, conditionName: String) {
    applySaveResult(
        api.confirmEncounter(
            consultId = consultId,
            pendingProblems = listOf(conditionName),
        )
    )
}
