/*
 * Checks a session token against the session API and writes the result into the view model's
 * shared state flow. The class can run as a suspend function of a coroutine scope, which it
 * ignores, or through verify directly. Each run marks auth as busy and clears the old banner and
 * error first. It then saves the credentials, fetches the user, and either applies that user or
 * records an error.
 */
package app.clinic

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope

class EkaSessionVerifier(
    private val viewModel: ClinicViewModel,
    private val email: String,
    private val clinicId: String,
    private val token: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = verify()

    suspend fun verify() {
        viewModel._state.update { prev ->
            prev.copy(
                authBusy = true,
                bannerMessage = null,
                authError = null
            )
        }
        runCatching {
            if (email.isNotBlank()) {
                viewModel.sessionStore.saveCredentials(email, clinicId)
            }
            val user = viewModel.sessionApi.fetchSession(token)
            // A null user does not throw, so it gets its own error text here instead of going
            // through the onFailure branch.
            if (user != null) {
                viewModel.applyUser(user, markAuthenticated = true)
            } else {
                viewModel._state.update { prev ->
                    prev.copy(
                        authBusy = false,
                        authError = "Eka sign-in returned without an active clinician session. Make sure your Eka account is linked to this clinic."
                    )
                }
            }
        }.onFailure { err ->
            viewModel._state.update { prev ->
                prev.copy(
                    authBusy = false,
                    authError = err.message ?: "Could not verify Eka session"
                )
            }
        }
    }
}
