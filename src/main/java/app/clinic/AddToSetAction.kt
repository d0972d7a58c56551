package app.clinic

import kotlinx.coroutines.flow.update

/**
 * Marks [value] as in flight while [action] runs, reports a failure of the
 * action as an error message and clears the mark afterwards.
 */
class AddToSetAction(
    private val viewModel: ClinicViewModel,
    private val action: suspend () -> Unit,
    private val value: String,
) {
    suspend operator fun invoke() {
        viewModel.state.update { it.copy(actionInFlight = it.actionInFlight + value) }
        try {
            action()
        } catch (error: Throwable) {
            // Failures are reported here and not rethrown, so the caller never receives the
            // exception.
            viewModel.showMessage(error.message ?: "Erro ao guardar", isError = true)
        } finally {
            // Runs on success and failure alike, so the value is unmarked once the action ends.
            viewModel.state.update { it.copy(actionInFlight = it.actionInFlight - value) }
        }
    }
}
