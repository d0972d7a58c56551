/*
 * Draws one of three small Compose views chosen by kind: a formulary item's name, a selectable
 * option row with a filled or empty marker, or a visit summary of diagnoses and medications. Each
 * branch casts data to the type it expects, so the caller must pair kind with a matching object,
 * or the cast throws during composition.
 */
package app.ui2

import model.FormularyItem
import app.data.PostConsultBundle
import app.data.SelectableOption
import app.ui3.ShieldIconHolder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// kind selects the content drawn; flag is the language choice for kinds 0 and 2
// and the selection state for kind 1.
class SummaryComposable(
    private val flag: Boolean,
    private val data: Any?,
    private val kind: Int
) : ComposeFunction2 {

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                val level = data as FormularyItem
                // The if binds more loosely than ?:, so flag true shows display, and flag false
                // shows uuid when it is present and display otherwise.
                Text(
                    text = if (flag) level.display else level.uuid ?: level.display,
                    modifier = Modifier.padding(12.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            1 -> {
                val option = data as SelectableOption
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A selected option shows the shield icon tinted primary, and an unselected
                    // one shows an empty radio outline in onSurfaceVariant.
                    Icon(
                        imageVector = if (flag) ShieldIconHolder.get() else Icons.Outlined.RadioButtonUnchecked,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = if (flag) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // Weight 1 lets the label take the row width that is left after the 18 dp icon
                    // and the 10 dp gap.
                    Text(
                        text = option.label,
                        modifier = Modifier.weight(1f),
                        color = if (flag) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            else -> {
                // Any kind other than 0 or 1 reaches this branch, not only kind 2.
                val bundle = data as PostConsultBundle
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The headings are literal Portuguese or English strings and are not looked up
                    // through AppStrings.
                    val header = if (flag) "Resumo clínico" else "Visit summary"
                    Text(text = header, style = MaterialTheme.typography.titleSmall)
                    // An empty list drops its whole section, so a bundle with neither diagnoses
                    // nor medications shows only the header.
                    if (bundle.diagnoses.isNotEmpty()) {
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            val label = if (flag) "Diagnósticos" else "Diagnoses"
                            Text(
                                text = label,
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelMedium
                            )
                            // Each entry is written through a string template, so its toString
                            // output follows the bullet.
                            bundle.diagnoses.forEach { entry ->
                                Text(text = "• $entry", style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                    }
                    if (bundle.medications.isNotEmpty()) {
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            val label = if (flag) "Medicamentos prescritos" else "Prescribed medications"
                            Text(
                                text = label,
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelMedium
                            )
                            // This uses the same bullet layout as diagnoses, so two medications
                            // give two lines under the label.
                            bundle.medications.forEach { med ->
                                Text(text = "• $med", style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                    }
                }
            }
        }
    }
}
