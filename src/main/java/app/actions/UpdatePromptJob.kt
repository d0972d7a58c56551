/*
 * Shows a long snackbar with the microphone-permission-denied text and an open-settings action;
 * tapping the action opens this app's system settings page.
 */
package app.actions

import ai.tellenex.app.MainActivity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import app.strings.AppStrings

internal class UpdatePromptJob(
    private val snackbarHostState: SnackbarHostState,
    private val updateInfo: AppStrings,
    private val activity: MainActivity
) {
    suspend fun run() {
        val actionResult = snackbarHostState.showSnackbar(
            message = updateInfo.micPermissionDenied,
            actionLabel = updateInfo.openSettings,
            duration = SnackbarDuration.Long
        )

        // Settings open only when the action is tapped; dismissal or timeout does nothing.
        if (actionResult == SnackbarResult.ActionPerformed) {
            // A "package" URI built from the activity's own package name points the details screen
            // at this app.
            activity.startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)
                )
            )
        }
    }
}
