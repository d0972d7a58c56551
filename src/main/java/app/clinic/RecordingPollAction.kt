/*
 * Polls the netclinic scribe session for one patient and step, stores it in the shared state, and
 * keeps polling going while any segment is still active.
 */
package app.clinic

import connector.WorkspaceProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class RecordingPollAction(
    private val repository: ClinicViewModel,
    private val request: WorkspaceProfile,
    private val patientId: String,
    private val stepName: String,
    private val scope: CoroutineScope,
) {
    suspend fun execute() {
        val result = runCatching {
            repository.netclinicApi.pollScribeSession(
                baseUrl = request.baseUrl,
                patientId = patientId,
                step = stepName
            )
        }
        // A failed poll leaves scribeState untouched, and a null result also returns at the next
        // line.
        if (result.isFailure) {
            return
        }
        val scribe = result.getOrNull() ?: return
        repository.state.update { it.copy(scribeState = scribe) }
        val segments = scribe.segments
        // Segments in any other state do not call ensurePolling.
        if (segments.any { it.state in setOf("recording", "ended", "partial") }) {
            repository.ensurePolling()
        }
    }
}
