/*
 * Draws the inner content for many buttons, the empty-queue card and some headings, picking one
 * layout from an integer kind fixed at construction. Invoking the instance emits the chosen
 * composables and never reads the scope, so one object fits a button slot or a Card body alike.
 * Action labels mostly stay on one line, either unwrapped or ellipsized. Icon-led layouts pair a
 * sized icon with a spacer before the text.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Stop
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.strings.AppStrings
import app.ui3.CheckIcon
import app.ui3.EditIcons
import app.ui3.PlayIcons
import app.ui3.ScanIcon

/** Content lambdas for buttons, the empty queue card and list headings, selected by [kind]. */
class ButtonLambda(val labels: AppStrings, val kind: Int) {
    @Composable
    operator fun invoke(scope: Any) {
        // Kinds 0 to 19 each map to a fixed layout, and any other value, including negatives,
        // falls through to the check-now label. Kinds 1 and 6 render the same retry text, and
        // kinds 7 and 9 the same cancel text.
        when (kind) {
            0 -> {
                // The icon has no content description, so accessibility services read only the
                // text that follows.
                Icon(EditIcons, null, Modifier.size(15.dp)); Spacer(Modifier.size(4.dp))
                Text(labels.edit, softWrap = false, maxLines = 1)
            }
            1 -> Text(labels.retryUpload, softWrap = false, maxLines = 1)
            2 -> Text(labels.confirm, softWrap = false, maxLines = 1)
            3 -> {
                Icon(PlayIcons, null, Modifier.size(18.dp)); Spacer(Modifier.size(8.dp))
                Text(labels.recordAnotherSegment, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            4 -> {
                Icon(PlayIcons, null)
                Spacer(Modifier.size(8.dp))
                Text(labels.recordConsult, softWrap = false, maxLines = 1, style = MaterialTheme.typography.titleMedium)
            }
            5 -> {
                Icon(Icons.Outlined.Stop, null, Modifier.size(18.dp)); Spacer(Modifier.size(6.dp))
                Text(labels.stopRecording, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            }
            6 -> Text(labels.retryUpload, softWrap = false, maxLines = 1)
            7 -> Text(labels.cancelRecording, softWrap = false, maxLines = 1)
            8 -> Text(labels.pausedNow, softWrap = false, maxLines = 1)
            9 -> Text(labels.cancelRecording, softWrap = false, maxLines = 1)
            // The 20 dp padding is inside the text itself, which is what gives the card built by
            // kind 11 its inner spacing.
            10 -> Text(labels.queueEmpty, Modifier.padding(20.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            11 -> Card(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
            ) {
                // A fresh instance with kind 10 draws the card's body, so the empty-queue text is
                // defined only in that branch.
                ButtonLambda(labels, 10)(this)
            }
            // This is the only branch drawn in the error color.
            12 -> Text(labels.signOut, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.titleMedium)
            13 -> Text(labels.vitalsHeading, style = MaterialTheme.typography.headlineSmall)
            14 -> Text(labels.changePatient, softWrap = false, maxLines = 1)
            15 -> Text(labels.saveVitals, softWrap = false, maxLines = 1, style = MaterialTheme.typography.titleMedium)
            16 -> {
                Icon(ScanIcon, null, Modifier.size(16.dp)); Spacer(Modifier.size(5.dp))
                // The text is picked here from the language code rather than taken from labels.
                // Exactly "pt" gives Portuguese, and any other code, including a region-qualified
                // one such as "pt-BR", gives English.
                Text(if (labels.lang == "pt") "Ler ID" else "Scan ID", softWrap = false, maxLines = 1)
            }
            17 -> {
                Icon(CheckIcon, null, Modifier.size(18.dp)); Spacer(Modifier.size(6.dp))
                Text(labels.registerAndCheckIn, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            }
            18 -> Text(labels.cancel, softWrap = false, maxLines = 1)
            19 -> Text(labels.registerOnly, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleMedium)
            else -> Text(labels.checkNow, softWrap = false, maxLines = 1)
        }
    }
}
