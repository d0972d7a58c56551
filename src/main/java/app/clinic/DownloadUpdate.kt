/*
 * Downloads an update and routes the outcome: success hands the file to the caller's callback,
 * failure shows an error message. DownloadUpdate packages this as a job and never stores its
 * completion argument.
 */
package app.clinic

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.util.download

internal suspend fun ClinicViewModel.downloadUpdate(onDownloaded: (File) -> Unit) {
    // A failure without a message gets a fixed fallback text.
    updateManager.download()
        .onSuccess { onDownloaded(it) }
        .onFailure { showMessage(it.message ?: "Update download failed", true) }
}

/** The job as PendingActionTask launches it (the trailing continuation is the compiled form's). */
class DownloadUpdate(
    private val viewModel: ClinicViewModel,
    private val onDownloaded: (File) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.downloadUpdate(onDownloaded)
}
