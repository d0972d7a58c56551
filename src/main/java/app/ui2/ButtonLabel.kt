/*
 * Fills a login submit button with a small spinner while authentication is busy, or with fixed
 * text otherwise. The kind number picks the spinner style and the wording.
 */
package app.ui2

import app.clinic.AppUiState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Kind 0 fills the code verification button, any other kind the email sign-in button.
class ButtonLabel(
    val appMessages: AppUiState,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (kind) {
            0 -> {
                // The kind 0 spinner is 20 dp and tinted onPrimary, so it shows on a filled
                // Button's primary background.
                if (appMessages.authBusy) {
                    CircularProgressIndicator(
                        Modifier.size(20.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text("Verify & sign in")
                }
            }
            else -> {
                // This spinner keeps the default color at 18 dp, the same size as the generic
                // sign-in button's spinner.
                if (appMessages.authBusy) {
                    CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text("Sign in with email")
                }
            }
        }
    }
}
