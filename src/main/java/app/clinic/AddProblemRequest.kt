/*
 * Confirms the encounter with one condition name as a pending problem, then passes the API result
 * to applySaveResult; the class below packages that call as a job.
 */
package app.clinic

import kotlinx.coroutines.CoroutineScope

internal suspend fun ClinicViewModel.addProblem(consultId: String, conditionName: String) {
    applySaveResult(
        api.confirmEncounter(
            consultId = consultId,
            pendingProblems = listOf(conditionName),
        )
    )
}

/** The job as its callers hand it to runOnce. */
internal class AddProblemRequest(
    private val viewModel: ClinicViewModel,
    private val consultId: String,
    private val conditionName: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Forwards the stored fields; the scope argument is not read.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.addProblem(consultId, conditionName)
}
