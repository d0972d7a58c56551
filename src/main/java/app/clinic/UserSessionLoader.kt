package app.clinic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Current session and accessible workspaces loader. */
class UserSessionLoader(private val viewModel: ClinicViewModel) {
    /** Fill workspace list and selected session metadata. */
    suspend fun load(scope: CoroutineScope) {
        // Errors are swallowed and state stays unchanged. Locations come from the workspace marked
        // currentLocation. If there is none or its list is empty, the existing locations are kept.
        // A null session stays null.
        scope.runCatching { withContext(Dispatchers.IO) { viewModel.apiClient.getSession() } }
            .onSuccess { sess ->
                viewModel.state.update { cur ->
                    cur.copy(
                        serverWorkspaces = sess.workspaces,
                        // Fill a missing email from the session response.
                        session = cur.session?.let { it.copy(email = it.email ?: sess.userEmail) },
                        locations = sess.workspaces.firstOrNull { it.currentLocation }
                            ?.let { it.locations }.orEmpty().ifEmpty { cur.locations },
                    )
                }
            }
    }
}
