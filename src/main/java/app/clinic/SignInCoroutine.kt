package app.clinic

import connector.EkaSignInStart
import connector.WorkspaceProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ClinicViewModel.signInCoroutine(input: WorkspaceProfile) {
    state.update { it.copy(authBusy = true, bannerMessage = null) }
    try {
        // The sign-in start runs on the IO dispatcher, so its work does not run on the caller's
        // dispatcher.
        val ekaStart = withContext(Dispatchers.IO) { EkaSignInStart(input.baseUrl, netclinicApi)() }
        state.update {
            it.copy(
                authBusy = false,
                pendingNetclinicEkaAuth = ekaStart,
            )
        }
    } catch (t: Throwable) {
        // Any failure clears authBusy. A null message falls back to fixed text.
        state.update { it.copy(authBusy = false, bannerMessage = t.message ?: "Could not start Eka sign-in") }
    }
}

/** The job as its caller launches it (MainActionHandler: a partner workspace's web sign-in). */
internal class ConnectNetclinicJob(
    private val viewModel: ClinicViewModel,
    private val workspace: WorkspaceProfile,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.signInCoroutine(workspace)
}
