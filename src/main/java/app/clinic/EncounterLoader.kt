/*
 * Fetches the server's workspaces on the IO dispatcher and stores them in the view model state.
 * The locations are taken from the first workspace marked active.
 */
package app.clinic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class EncounterLoader(
    private val viewModel: ClinicViewModel
) {
    suspend fun load() {
        val server = viewModel.apiClient
        // A failed fetch leaves the state untouched, since there is no onFailure branch.
        runCatching {
            withContext(Dispatchers.IO) {
                server.fetchWorkspaces(null)
            }
        }.onSuccess { response ->
            viewModel._state.update { prev ->
                val activeWorkspace = response.items.firstOrNull { it.active }
                prev.copy(
                    serverWorkspaces = response.items,
                    // Keep the current locations when the active workspace has none.
                    locations = activeWorkspace?.locations?.takeIf { it.isNotEmpty() }
                        ?: prev.locations
                )
            }
        }
    }
}
