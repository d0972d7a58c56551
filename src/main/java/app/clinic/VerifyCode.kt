/*
 * Verifies a one-time code with netclinicApi and ends sign-in in one of three ways. If a device
 * code is needed, state records the phone and a hint, and a message is shown. If a session comes
 * back, the code flags are cleared and the user is applied and persisted. A missing session or any
 * throwable ends with authBusy off and an authError set.
 */
package app.clinic

import connector.WorkspaceProfile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope

internal suspend fun ClinicViewModel.verifyCode(request: WorkspaceProfile, phone: String, code: String) {
    state.update { it.copy(authBusy = true, authError = null) }
    try {
        val verification = netclinicApi.verifyOtpResponse(request.baseUrl, phone, code)
        if (verification.needsDeviceCode) {
            // lastEmail stores the trimmed phone. The hint falls back to the raw, untrimmed phone
            // when the response has no emailHint.
            state.update {
                it.copy(
                    lastEmail = phone.trim(),
                    authBusy = false,
                    netclinicNeedsCode = true,
                    netclinicCodeHint = verification.emailHint ?: phone,
                )
            }
            showMessage("6-digit verification code sent to " + (verification.emailHint ?: phone), false)
            return
        }
        // Without a session there is nothing to apply, so sign-in ends with an error.
        val user = verification.session ?: run {
            state.update { it.copy(authBusy = false, authError = "Sign in failed") }
            return
        }
        state.update {
            it.copy(
                lastEmail = phone.trim(),
                netclinicNeedsCode = false,
                netclinicCodeHint = null,
            )
        }
        applyUser(user, persist = true)
    } catch (throwable: Throwable) {
        state.update { it.copy(authBusy = false, authError = throwable.message ?: "Sign in failed") }
    }
}

/** The job as its callers launch it. */
internal class VerifyCode(
    private val viewModel: ClinicViewModel,
    private val request: WorkspaceProfile,
    private val phone: String,
    private val code: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.verifyCode(request, phone, code)
}
