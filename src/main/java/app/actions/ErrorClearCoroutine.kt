/*
 * Suspends while a non-blank pharmacy error from the UI state is shown in a snackbar. Only after
 * showSnackbar returns does it reset the busy flag and the error in the view model's state flow.
 */
package app.actions

import ai.tellenex.app.MainActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update
import app.clinic.AppUiState

/** Shows the pending pharmacy error in a snackbar, then clears it from the state. */
class ErrorClearCoroutine(
    private val snackbarHostState: SnackbarHostState,
    private val activity: MainActivity,
    private val state: MutableState<AppUiState>,
) {
    suspend fun run() {
        // A null error returns at once, and a blank one is left in the state untouched.
        val error = state.value.pharmacyError ?: return
        if (!error.isBlank()) {
            snackbarHostState.showSnackbar(error)
            val flow = activity.viewModel().state
            flow.update { it.copy(pharmacyBusy = false, pharmacyError = null) }
        }
    }
}
