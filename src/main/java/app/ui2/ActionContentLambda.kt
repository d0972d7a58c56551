/*
 * Draws one of two composable contents, chosen by which constructor built the object. One is the
 * queue heading with the reception queue's entry count. The other is the sign-in button body,
 * which shows a small spinner instead of the label while authentication is busy. The scope
 * argument passed to invoke is ignored.
 */
package app.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.clinic.AppUiState
import app.strings.AppStrings

/** Queue heading and sign-in button content. */
class ActionContentLambda {
    /**
     * Set to 0 or 1 by the constructor. Both constructors take the same two types, so argument
     * order alone decides which content is drawn.
     */
    val kind: Int
    val state: AppUiState
    val labels: AppStrings
    /** Sign-in button content: a progress indicator while signing in, otherwise the label. */
    constructor(state: AppUiState, labels: AppStrings) { kind = 1; this.state = state; this.labels = labels }
    /** Queue heading with the number of queued entries. */
    constructor(labels: AppStrings, state: AppUiState) { kind = 0; this.labels = labels; this.state = state }

    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                Text(labels.queueTitle + " (" + state.receptionQueue.size + ")", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleMedium)
            }
            else -> {
                // Recomposition toggles between spinner and label whenever authBusy changes.
                if (state.authBusy) {
                    CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(labels.signInOpenMrs)
                }
            }
        }
    }
}
