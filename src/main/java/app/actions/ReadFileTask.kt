/*
 * Reads a picked file on the IO dispatcher and uploads the result through the auth view model with
 * the given language tag; if reading throws, it shows the error message in a snackbar instead.
 */
package app.actions

import ai.tellenex.app.MainActivity
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import app.clinic.AttachmentFileReader as ReadPickedFileJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReadFileTask(
    private val activity: MainActivity,
    private val fileUri: Uri,
    private val languageTag: String,
    private val snackbarHostState: SnackbarHostState
) {
    suspend fun run() {
        // runCatching also catches cancellation, so a cancelled read is reported as a failure.
        val result = runCatching {
            withContext(Dispatchers.IO) {
                ReadPickedFileJob(activity, fileUri).read()
            }
        }

        result.onSuccess { document ->
            activity.getAuthViewModel().uploadDocument(document, languageTag)
        }

        // Errors without a message fall back to a fixed Portuguese text.
        result.onFailure { error ->
            snackbarHostState.showSnackbar(error.message ?: "Erro ao ler ficheiro")
        }
    }
}
