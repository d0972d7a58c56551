package app.clinic

import app.data.ScribeNote

internal class FetchVisitJob(
    private val patient: ScribeNote,
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val forceRefresh: Boolean,
) {
    suspend fun run() {
        // A null value falls back to the note's default. forceRefresh is passed on as
        // imageDerivationsSkipped.
        val noteText = patient.value ?: patient.defaultValue()
        val entries = listOf(Pair(patient.key, noteText))
        viewModel.applySaveResult(
            viewModel.apiClient.saveScribe(
                encounterId = encounterId, consult = entries,
                imageDerivationsSkipped = forceRefresh,
            )
        )
    }
}
