/*
 * Draws an alert card as a row holding a tinted icon beside a column with an optional title, an
 * optional subtitle and an optional fix button. The button appears only when the alert carries a
 * recommended fix action. Its label is chosen by language with fallbacks, and a click hands the
 * raw action string back through onApply. All output comes from constructor values, with no state
 * kept between renders.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import icons.AlertIcon
import app.data.SafetyAlert
import ui.theme.ClinicalColors

/**
 * Card body showing an icon, a title and a subtitle, plus a button that applies the alert's recommended fix.
 */
class SuggestionCard(
    val textColor: Color,
    val title: String,
    val subtitle: String,
    val suggestion: SafetyAlert,
    val isPortuguese: Boolean,
    val useAccentColor: Boolean,
    val accentStyle: ClinicalColors,
    val onApply: (String) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Renders the card with an action button
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                AlertIcon.get(),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = textColor
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Blank or whitespace-only text is skipped rather than drawn as an empty line that
                // would still take a 4.dp gap in the column.
                if (!title.isBlank()) {
                    Text(
                        text = title,
                        color = textColor,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                if (!subtitle.isBlank()) {
                    Text(
                        text = subtitle,
                        color = textColor,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // Apply button inside card
                val actionKey = suggestion.recommendedFixAction
                // A null, empty or blank action hides the whole button, so an alert with no fix
                // shows only its text.
                if (!actionKey.isNullOrBlank()) {
                    val enLabel = suggestion.recommendedFixLabelEn
                    val ptLabel = suggestion.recommendedFixLabelPt
                    // Each language falls back to the other language's label, then to a fixed
                    // string; with isPortuguese false, enLabel null and ptLabel "Reduzir dose",
                    // the button shows "Reduzir dose".
                    val localizedText = if (isPortuguese) {
                        ptLabel ?: enLabel ?: "Aplicar correção"
                    } else {
                        enLabel ?: ptLabel ?: "Apply fix"
                    }
                    // Color(ULong) reads warnFg as Compose's packed color bits.
                    val containerColor = if (useAccentColor) Color(accentStyle.warnFg.toULong()) else MaterialTheme.colorScheme.primary
                    // Keyed on onApply and actionKey, so Button keeps the same onClick across
                    // recompositions until either changes; the callback sends the action key,
                    // never the label.
                    val actionCallback = remember(onApply, actionKey) { { onApply(actionKey) } }

                    // The label gets the same prefix stripping as ActionButtonContent, so "Apply
                    // Fix: Lower dose" shows "Lower dose".
                    Button(
                        onClick = actionCallback,
                        modifier = Modifier.padding(top = 4.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = Color.White),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                        content = {
                            Text(
                                text = localizedText.replace(Regex("^(Apply Fix:\\s*|Aplicar Correção:\\s*)", RegexOption.IGNORE_CASE), ""),
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                    )
                }
            }
        }
    }
}
