/*
 * Retries the scribe manager's audio upload; on success it calls sendRxDocument with autoStart and
 * ensurePolling, and on failure it shows the exception message as an error.
 */
package app.clinic

class UploadAudioAction(
    private val viewModel: ClinicViewModel,
) {
    suspend operator fun invoke() {
        val result = viewModel.scribeManager.retryUpload()
        if (result.isSuccess) {
            viewModel.sendRxDocument(autoStart = true)
            viewModel.ensurePolling()
        }
        result.exceptionOrNull()?.let {
            viewModel.showMessage(it.message ?: "Still unable to upload audio", isError = true)
        }
    }
}
