/*
 * Loads patient queues into the shared view-model state, choosing the source by connector kind.
 * Demo packs fill all three queues with the same summaries, the netclinic connector fills only the
 * doctor queue, and any other kind fetches step queues according to the session roles. The
 * queueLoading flag is raised first and cleared in finally, so every exit path resets it. When
 * skipRefresh is true the flag is left alone.
 */
package app.clinic

import app.data.ApiException
import app.data.SessionInfo
import app.network.ClinicalApi
import connector.ConnectorKind
import connector.WorkspaceProfile
import app.ui2.toSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

internal class QueueSyncAction(
    private val repository: ClinicViewModel,
    private val request: WorkspaceProfile,
    private val skipRefresh: Boolean,
    private val queueState: SessionInfo,
) {
    suspend fun execute() {
        if (!skipRefresh) {
            // This is paired with the reset in finally, so the flag is only touched when this call
            // set it.
            repository.state.update { it.copy(queueLoading = true) }
        }
        try {
            if (request.kind == ConnectorKind.DEMO) {
                val resp = withContext(Dispatchers.IO) {
                    repository.demoApi.fetchPacks(request.baseUrl)
                }
                val pack =
                    resp.packs.firstOrNull { it.id == request.packId } ?: resp.packs.lastOrNull()
                val scenarios = pack?.demoScenarios.orEmpty()
                val summaries = scenarios.map { scenario -> scenario.toSummary() }
                repository.state.update {
                    it.copy(
                        doctorQueue = summaries,
                        nurseQueue = summaries,
                        receptionQueue = summaries,
                    )
                }
                // Returning from inside try still runs finally, so the flag is cleared here too.
                return
            }

            if (request.kind == ConnectorKind.NETCLINIC) {
                val patients = repository.netclinicApi.fetchQueue(
                    baseUrl = request.baseUrl,
                    clinicMode = queueState.mode
                )
                // Only the doctor queue is replaced, so the nurse and reception queues keep their
                // previous contents.
                repository.state.update {
                    it.copy(
                        doctorQueue = patients,
                    )
                }
                return
            }

            // The role checks are independent, so a session with both doctor and nurse roles runs
            // two sequential fetches. With no matching role, no queue changes.
            if (queueState.roles.contains("doctor")) {
                val scribe = withContext(Dispatchers.IO) {
                    repository.apiClient.fetchMetadata(
                        path = "/api/queue?step=${
                            ClinicalApi.encodePathSegment("doctor")
                        }"
                    )
                }
                repository.state.update {
                    it.copy(
                        doctorQueue = scribe.patients,
                    )
                }
            }
            // The desk role reads the nurse step too, and the same list fills both the nurse and
            // reception queues.
            if (queueState.roles.contains("nurse") || queueState.roles.contains("desk")) {
                val scribe = withContext(Dispatchers.IO) {
                    repository.apiClient.fetchMetadata(
                        path = "/api/queue?step=${
                            ClinicalApi.encodePathSegment("nurse")
                        }"
                    )
                }
                repository.state.update {
                    it.copy(
                        nurseQueue = scribe.patients,
                        receptionQueue = scribe.patients,
                    )
                }
            }
        } catch (exception: ApiException) {
            // Only status 401 triggers refresh. Other API errors are dropped, leaving the queues
            // as they were.
            if (exception.statusCode == 401) {
                repository.refresh()
            }
        } finally {
            if (!skipRefresh) {
                repository.state.update { it.copy(queueLoading = false) }
            }
        }
    }
}
