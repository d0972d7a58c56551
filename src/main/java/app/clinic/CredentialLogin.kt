package app.clinic

import kotlinx.coroutines.flow.update

internal suspend fun ClinicViewModel.credentialLogin(phone: String, deviceCode: String, rememberedDeviceCode: String) {
    state.update { it.copy(sendingCode = true, verificationError = null) }
    try {
        // The stored device id goes with both codes, so the login is tied to this device.
        val user = clinicalApi.login(sessionStore.deviceId(), phone, deviceCode, rememberedDeviceCode)
        applyUser(user, persist = true)
    } catch (throwable: Throwable) {
        // Errors without a message fall back to the Portuguese text, whatever the language
        // setting.
        state.update { it.copy(sendingCode = false, verificationError = throwable.message ?: "Credenciais inválidas") }
    }
}
