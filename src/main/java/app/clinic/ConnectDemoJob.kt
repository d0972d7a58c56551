/*
 * Connects the app to a demo workspace and builds a local demo session from the server's scenario
 * packs. The first state update marks auth as busy, records the requested workspace and clears any
 * old error, all before the network call. The packs are then fetched on Dispatchers.IO, and one
 * scenario is picked to supply the facility and patients. On success a single update installs the
 * session, fills every queue, hides the workspace hub and opens the doctor tab. On any Throwable
 * only the busy flag and the error message change.
 */
package app.clinic

import app.ui2.toSummary
import connector.WorkspaceProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.data.SessionInfo
import app.data.SessionUser

internal class ConnectDemoJob(
    val viewModel: ClinicViewModel,
    val request: WorkspaceProfile
) {
    suspend fun run() {
        viewModel.state.update {
            it.copy(
                authBusy = true,
                activeWorkspace = request,
                authError = null
            )
        }
        try {
            val packs = withContext(Dispatchers.IO) {
                // The fetch runs on Dispatchers.IO, so the caller's dispatcher is not used for the
                // network call.
                viewModel.demoApi.fetchPacks(request.serverUrl)
            }
            // Prefer the scenario for the workspace's country, else the first one.
            val demoScenario = packs.scenarios.find { it.country == request.country } ?: packs.scenarios.firstOrNull()
            val facility = demoScenario?.facility
            // Falls back to the workspace's own facility name when no scenario exists or the
            // scenario has no facility. The result serves as both the org name and the location
            // display.
            val openmrsUser = facility?.name ?: request.facilityName
            val role = listOf("doctor", "nurse", "desk")
            val providerUuid = "demo-clinician"
            // Only the country "mz" selects the first display name and, at the time-zone choice
            // below, the Maputo zone. Every other country gets the second branch of each.
            val displayName = if (request.country == "mz") {
                "Dra. Ana Exemplo"
            } else {
                "Dr. Lerato Sample"
            }
            // With no scenario this is empty, so all three queues below end up empty.
            val linkedPatients = demoScenario?.patients ?: emptyList()
            val userName = displayName
            // Doctor, nurse and reception queues all receive this same list of summaries.
            val sessionPlaceholder = linkedPatients.map { demoPatient ->
                (demoPatient.toSummary())
            }
            val timeZone = if (request.country == "mz") {
                "Africa/Maputo"
            } else {
                "Africa/Johannesburg"
            }
            val sessionInfo = SessionInfo(
                orgId = request.orgId,
                orgName = openmrsUser,
                roles = role,
                user = SessionUser(
                    uuid = providerUuid,
                    display = userName,
                    username = "demo"),
                display = displayName,
                locationDisplay = openmrsUser,
                authType = "demo",
                timeZone = timeZone
            )
            viewModel.state.update {
                it.copy(
                    session = sessionInfo,
                    orgName = openmrsUser,
                    doctorQueue = sessionPlaceholder,
                    nurseQueue = sessionPlaceholder,
                    receptionQueue = sessionPlaceholder,
                    showWorkspaceHub = false,
                    authBusy = false,
                    activeTab = AppTab.DOCTOR,
                    authError = null
                )
            }
        } catch (e: Throwable) {
            // The workspace from the first update stays in state after a failure. Only the busy
            // flag and the error change.
            viewModel.state.update {
                it.copy(
                    authBusy = false,
                    authError = e.message ?: "Could not connect to Demo server"
                )
            }
        }
    }
}
