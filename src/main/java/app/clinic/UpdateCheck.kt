package app.clinic

import android.os.Build

/**
 * Checks the update manifest; without the flag, reports an up-to-date app when nothing
 * is available and no update error is pending.
 */
internal suspend fun ClinicViewModel.updateCheck(force: Boolean) {
    val available = updateManager.checkForUpdate(
        "https://updates.example/android/latest.json", 3, Build.SUPPORTED_ABIS, force,
    )
    // Forced checks and found updates show no message here.
    if (!force && available == null) {
        // A pending update error suppresses the up-to-date notice.
        if (updateManager.progress.value.error == null) {
            showMessage(
                if (state.value.language == "pt") "A aplicação está actualizada ✓" else "Clinic App is up to date ✓",
                false,
            )
        }
    }
}
