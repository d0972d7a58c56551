package app.clinic

import kotlinx.coroutines.CoroutineScope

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

/** The job as its callers hand it to runOnce. */
internal class AddDiagnosisRequest(
    private val viewModel: ClinicViewModel,
    private val consultId: String,
    private val conditionName: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.addDiagnosis(consultId, conditionName)
}
