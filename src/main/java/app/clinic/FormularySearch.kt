/*
 * Runs a formulary search and publishes the results to state, setting formularyLoading around the
 * call so the flag is cleared whatever the outcome. Demo workspaces go through
 * demoApi.searchPatients. Other workspaces build an org-scoped path and fetch it on the IO
 * dispatcher.
 */
package app.clinic

import connector.ConnectorKind
import connector.WorkspaceProfile
import app.network.ClinicalApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

/** Formulary drug-name search; demo workspaces query the demo API instead. */
internal suspend fun ClinicViewModel.formularySearch(request: WorkspaceProfile, query: String, orgId: String) {
    state.update { it.copy(formularyLoading = true) }
    try {
        val results = if (request.kind == ConnectorKind.DEMO) {
            demoApi.searchPatients(request.baseUrl, request.packId, query)
        } else {
            // Both orgId and the trimmed query pass through ClinicalApi.encodePathSegment before
            // they are joined into the path and the q parameter.
            val path = "/api/orgs/${ClinicalApi.encodePathSegment(orgId)}/formulary?q=${ClinicalApi.encodePathSegment(query.trim())}"
            withContext(Dispatchers.IO) { clinicalApi.getFormulary(path) }.items
        }
        state.update { it.copy(formularyResults = results) }
    } catch (e: Throwable) {
        // Any throwable, cancellation included, replaces earlier results with an empty list, so no
        // stale results stay on screen.
        state.update { it.copy(formularyResults = emptyList()) }
    } finally {
        state.update { it.copy(formularyLoading = false) }
    }
}

/** The job as its callers launch it. */
internal class FormularySearch(
    private val viewModel: ClinicViewModel,
    private val request: WorkspaceProfile,
    private val query: String,
    private val orgId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.formularySearch(request, query, orgId)
}
