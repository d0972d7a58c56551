/*
 * Renders one of four status messages chosen by an integer kind, with wording from AppStrings and
 * colors from ClinicalColors. Kind 0 and every unlisted value show the offline banner beside an
 * icon, while kinds 1 and 2 show text alone, so some message is always drawn.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ui.theme.ClinicalColors
import app.strings.AppStrings
import app.ui3.t4_2

@Composable
fun ResultContent(kind: Int, texts: AppStrings, theme: ClinicalColors) {
    // Only 0, 1 and 2 have their own branches. Negative numbers and numbers of 3 or more fall
    // through to else, which differs from kind 0 only by fixing the icon at 18 dp.
    when (kind) {
        0 -> Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No size is given here, so this icon keeps Icon's default size instead of the 18 dp
            // used in the else branch.
            Icon(imageVector = t4_2.a(), contentDescription = null, tint = Color(theme.warnFg.toULong()))
            Text(
                text = texts.offlineBanner,
                color = Color(theme.warnFg.toULong()),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        1 -> Text(
            text = texts.pausedByCall,
            modifier = Modifier.padding(10.dp),
            color = Color(theme.warnFg.toULong()),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Kind 2, like kinds 0, 1 and the fallback, colors its text with theme.warnFg.
        2 -> Text(
            text = texts.quietMicAlert,
            modifier = Modifier.padding(10.dp),
            color = Color(theme.warnFg.toULong()),
            style = MaterialTheme.typography.bodyMedium,
        )
        else -> Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = t4_2.a(),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color(theme.warnFg.toULong()),
            )
            Text(
                text = texts.offlineBanner,
                color = Color(theme.warnFg.toULong()),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
