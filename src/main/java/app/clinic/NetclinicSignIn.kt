package app.clinic

import connector.WorkspaceProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The partner sign-in's first step (ScribeActionBinding case 1): email and password. The server
 * then mails a code, which VerifyCode sends; a server that signs in at once hands the session over.
 */
class NetclinicSignIn(
    private val viewModel: ClinicViewModel,
    private val workspace: WorkspaceProfile,
    private val email: String,
    private val password: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.update { it.copy(authBusy = true, authError = null) }
        try {
            val result = viewModel.netclinicApi.signIn(workspace.baseUrl, email, password)
            viewModel.state.update {
                it.copy(
                    lastEmail = email.trim(),
                    authBusy = false,
                    netclinicNeedsCode = result.needsDeviceCode,
                    netclinicCodeHint = result.emailHint ?: email.trim(),
                )
            }
            result.session?.let { viewModel.applyUser(it, persist = true) }
        } catch (error: Throwable) {
            viewModel.state.update { it.copy(authBusy = false, authError = error.message ?: "Sign in failed") }
        }
    }
}
