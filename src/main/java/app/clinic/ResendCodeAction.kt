/*
 * Calls authApi.verifyCode for the state's lastEmail with authBusy set and the banner cleared.
 * Success shows a confirmation message, and failure puts the error text into bannerMessage.
 */
package app.clinic

import connector.WorkspaceProfile
import kotlinx.coroutines.flow.update

class ResendCodeAction(
    private val viewModel: ClinicViewModel,
    private val request: WorkspaceProfile,
) {
    suspend operator fun invoke() {
        viewModel.state.update { it.copy(authBusy = true, bannerMessage = null) }
        try {
            viewModel.authApi.verifyCode(viewModel.state.value.lastEmail)
            viewModel.state.update { it.copy(authBusy = false) }
            viewModel.showMessage("A fresh 6-digit code was sent to your email", isError = false)
        } catch (error: Throwable) {
            viewModel.state.update { it.copy(authBusy = false, bannerMessage = error.message ?: "Could not resend code") }
        }
    }
}
