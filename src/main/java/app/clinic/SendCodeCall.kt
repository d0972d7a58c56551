package app.clinic

import kotlinx.coroutines.flow.update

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
