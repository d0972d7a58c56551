/*
 * Receives the grant map from a multiple-permission request. If microphone access was granted, it
 * runs the action stored before the request; otherwise it launches a job on the scope to report
 * the denial. The stored action is cleared in both cases, so a later result does not run it again.
 */
package app.actions

import ai.tellenex.app.MainActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.strings.AppStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PermissionResultHandler(
    private val scope: CoroutineScope,
    private val grantsState: MutableState<(() -> Unit)?>,
    private val snackbar: SnackbarHostState,
    private val strings: AppStrings,
    private val activity: MainActivity,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(grants: Map<String, Boolean>) {
        // A missing key counts as denied, and the notification entry in the map is not consulted.
        val granted = grants["android.permission.RECORD_AUDIO"] == true
        if (granted) {
            grantsState.value?.invoke()
        } else {
            scope.launch {
                PermissionDeniedJob(
                    snackbar = snackbar,
                    strings = strings,
                    activity = activity,
                ).run()
            }
        }
        grantsState.value = null
    }
}
