/*
 * Signs in with credentials. authBusy is raised and any earlier authError cleared, then the user
 * returned by clinicalApi.login is applied and persisted. On any throwable, authBusy drops and the
 * throwable's message, or a Portuguese fallback, becomes authError. CredentialLogin wraps the call
 * as a suspend job.
 */
package app.clinic

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope

internal suspend fun ClinicViewModel.credentialLogin(phone: String, deviceCode: String, rememberedDeviceCode: String) {
    state.update { it.copy(authBusy = true, authError = null) }
    try {
        // The chosen workspace's org id goes with the username, password and location.
        val user = clinicalApi.login(sessionStore.currentId(), phone, deviceCode, rememberedDeviceCode)
        applyUser(user, persist = true)
    } catch (throwable: Throwable) {
        state.update { it.copy(authBusy = false, authError = throwable.message ?: "Credenciais inválidas") }
    }
}

/** The job as its callers launch it. */
internal class CredentialLogin(
    private val viewModel: ClinicViewModel,
    private val phone: String,
    private val deviceCode: String,
    private val rememberedDeviceCode: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.credentialLogin(phone, deviceCode, rememberedDeviceCode)
}
