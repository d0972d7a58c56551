/*
 * Starts a scribe session for the queue step through apiClient and stores the returned state.
 * Polling starts when any segment is recording, ended or partial.
 */
package app.clinic

import kotlinx.coroutines.flow.update

internal class SessionStartAction(
    private val repository: ClinicViewModel,
    private val queueStep: String,
    private val forceRefresh: Boolean,
) {
    suspend fun execute() {
        // Any failure, including while applying the result, is ignored.
        runCatching {
            // If this throws, runCatching ends the call before any start request is sent.
            val refs = ClinicViewModel.parseWeight(repository)
            val scribe = repository.apiClient.startScribe(
                encounterId = queueStep,
                forceScribe = forceRefresh,
                weightKg = refs
            )
            repository.state.update { it.copy(scribeState = scribe) }
            val segments = scribe.segments
            if (segments.any { it.state in setOf("recording", "ended", "partial") }) {
                repository.ensurePolling()
            }
        }
    }
}
