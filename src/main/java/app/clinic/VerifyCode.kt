package app.clinic

import connector.WorkspaceProfile
import kotlinx.coroutines.flow.update

internal suspend fun ClinicViewModel.verifyCode(request: WorkspaceProfile, phone: String, code: String) {
    state.update { it.copy(sendingCode = true, verificationError = null) }
    try {
        val verification = netclinicApi.verifyOtpResponse(request.baseUrl, phone, code)
        // The server wants a second code: sign-in pauses with the trimmed phone stored. The hint
        // falls back to the raw phone when no email hint comes back.
        if (verification.needsDeviceCode) {
            state.update {
                it.copy(
                    pendingClinicPhone = phone.trim(),
                    sendingCode = false,
                    pendingDeviceCode = true,
                    pendingDeviceCodeHint = verification.emailHint ?: phone,
                )
            }
            showMessage("6-digit verification code sent to " + (verification.emailHint ?: phone), false)
            return
        }
        // Without a session there is nothing to apply, so no further state change happens.
        val user = verification.session ?: return
        state.update {
            it.copy(
                pendingClinicPhone = phone.trim(),
                pendingDeviceCode = false,
                pendingDeviceCodeHint = null,
            )
        }
        applyUser(user, persist = true)
    } catch (throwable: Throwable) {
        // On failure the pending phone and device-code fields keep their last values.
        state.update { it.copy(sendingCode = false, verificationError = throwable.message ?: "Sign in failed") }
    }
}
