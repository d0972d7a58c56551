/*
 * Confirms the encounter with one pending medication and passes the API result to applySaveResult;
 * the class below packages that call as a job.
 */
package app.clinic

import kotlinx.coroutines.CoroutineScope

internal suspend fun ClinicViewModel.addMedication(consultId: String, medication: String) {
    applySaveResult(
        api.confirmEncounter(
            consultId = consultId,
            pendingMedications = listOf(medication),
        )
    )
}

/** The job as its callers hand it to runOnce. */
internal class AddMedicationRequest(
    private val viewModel: ClinicViewModel,
    private val consultId: String,
    private val medication: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Forwards the stored fields; the scope argument is not read.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.addMedication(consultId, medication)
}
