package app.clinic

import java.io.File

/**
 * onDownloaded runs only on success; a failure shows an error message instead.
 */
internal suspend fun ClinicViewModel.downloadUpdate(onDownloaded: (File) -> Unit) {
    updateManager.download()
        .onSuccess { onDownloaded(it) }
        .onFailure { showMessage(it.message ?: "Update download failed", true) }
}
