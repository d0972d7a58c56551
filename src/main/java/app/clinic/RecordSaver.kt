/*
 * Starts a scribe recording for the record and notes, with stopRecording as its callback. It sends
 * the Rx document with false on success, or shows the error on failure.
 */
package app.clinic

internal class RecordSaver(
  private val viewModel: ClinicViewModel,
  private val recordId: String,
  private val notes: String,
) {
  suspend fun run() {
    viewModel.scribeManager.startRecording(recordId, notes) { viewModel.stopRecording() }
        .onSuccess {
            viewModel.sendRxDocument(false)
        }.onFailure { throwable ->
            viewModel.showMessage(throwable.message ?: "Não foi possível gravar", isError = true)
        }
  }
}
