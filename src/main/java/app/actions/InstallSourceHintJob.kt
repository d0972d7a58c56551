/*
 * Shows a snackbar asking the user to allow installs from this source and then retry the update.
 * The text is Portuguese only when the language is "pt" and English for any other value.
 */
package app.actions

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.clinic.AppUiState

internal class InstallSourceHintJob(
    private val snackbarHostState: SnackbarHostState,
    private val uiStateHolder: State<AppUiState>
) {
    suspend fun run() {
        val message = if (uiStateHolder.value.language == "pt") {
            "Active 'Permitir desta fonte' e volte para instalar"
        } else {
            "Enable 'Allow from this source' then tap Update again"
        }

        snackbarHostState.showSnackbar(message)
    }
}
