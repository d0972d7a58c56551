/*
 * Saves one scribe note for an encounter and passes the server's save result to the view model.
 * Invoking it with a scope simply runs it.
 */
package app.clinic

import app.data.ScribeNote
import kotlinx.coroutines.CoroutineScope

internal class FetchVisitJob(
    private val patient: ScribeNote,
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val forceRefresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // A null note value is replaced by the note's default value, so an entry is always sent.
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

/** The name ScribeActionBinding gives it: a note confirmed. */
internal typealias SaveScribeNote = FetchVisitJob
