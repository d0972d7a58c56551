/*
 * Flushes the outbox's pending sends; on success it calls sendRxDocument with autoStart and
 * ensurePolling, and on failure it shows the exception as an error message.
 */
package app.clinic

class CheckConnectionAction(
    private val viewModel: ClinicViewModel,
) {
    suspend operator fun invoke() {
        val result = viewModel.outbox.sendPending()
        if (result.isSuccess) {
            viewModel.sendRxDocument(autoStart = true)
            viewModel.ensurePolling()
        }
        result.exceptionOrNull()?.let {
            viewModel.showMessage(it.message ?: "Ainda sem ligação para enviar", isError = true)
        }
    }
}
