/*
 * Shows a snackbar saying that camera permission is needed to scan lab reports. The text is
 * English when the UI language is "en" and Portuguese for any other value.
 */
package app.actions

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.clinic.AppUiState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class CameraPermissionMessageJob(
    private val snackbarHostState: SnackbarHostState,
    private val uiStateHolder: State<AppUiState>
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, with the trailing continuation its callers pass. */
    constructor(snackbarHostState: SnackbarHostState, uiStateHolder: State<AppUiState>, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(snackbarHostState, uiStateHolder)

    /**
     * Lets the job run as a coroutine block; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The language is read when the job runs, not when it is created.
        val message = if (uiStateHolder.value.language == "en") {
            "Camera permission is required to scan lab reports."
        } else {
            "Permissão de câmara necessária para digitalizar análises."
        }

        // showSnackbar suspends until the snackbar is dismissed.
        snackbarHostState.showSnackbar(message)
    }
}
