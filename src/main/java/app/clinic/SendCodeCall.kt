package app.clinic

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the scribe command and stores the returned scribe state, if there is one.
 */
internal suspend fun ClinicViewModel.sendCallCommand(userName: String, command: String) {
    val scribeState = clinicalApi.cancelScribeSession(userName, command).state
    // A null state leaves the previously stored scribe state untouched.
    if (scribeState != null) {
        state.update { it.copy(scribeState = scribeState) }
    }
}

/** The job as its callers hand it to runOnce. */
internal class SendCodeCall(
    private val viewModel: ClinicViewModel,
    private val userName: String,
    private val command: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendCallCommand(userName, command)
}
