/*
 * Renders one of several small composable blocks picked by mode, casting the two untyped
 * constructor values to the types that block needs. Modes 0 to 5 draw an icon, a label line, a
 * button, a status line or an icon-and-text row. Any other mode wraps the argument content in
 * MaterialTheme with the given color scheme and the clinical typography. Values that don't match
 * the mode fail at their casts.
 */
package app.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import files.FileInfo
import app.strings.AppStrings
import java.util.Locale
import app.clinic.AppUiState
import ui.theme.ClinicalColors
import ui.theme.accent
import ui.theme.ClinicalThemeValues as ClinicalTheme
import x3.Z_2
import A0.*

/** Composable content blocks selected by [mode]. */
class ScreenContent(
    private val payload: Any?,
    private val mode: Int,
    private val argument: Any?,
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> onBottomNavIcon(payload as ImageVector, argument as String)
            1 -> onOnDuty(payload as AppStrings, argument as String)
            2 -> onOpenEncounter(payload as () -> Unit, argument as AppStrings)
            3 -> onError(payload as FileInfo, argument as ClinicalColors)
            4 -> onFindingsText(payload as ClinicalColors, argument as String)
            5 -> onShiftCardClick(payload as ClinicalColors, argument as AppUiState)
            else -> {
                // Every unknown mode lands here, so the payload must be a ColorScheme and the
                // argument a composable lambda.
                val colorScheme = payload as ColorScheme
                val content = argument as @Composable () -> Unit
                MaterialTheme(
                    colorScheme = colorScheme,
                    typography = ClinicalTheme.typography,
                    content = content,
                )
            }
        }
    }

    /** Icon with its content description. */
    @Composable
    private fun onBottomNavIcon(icon: ImageVector, label: String) {
        Icon(
            imageVector = icon,
            contentDescription = label,
        )
    }

    /** Two labels and the upper-cased code in parentheses. */
    @Composable
    private fun onOnDuty(strings: AppStrings, age: String) {
        // Locale.ROOT keeps the upper-casing independent of the device language. For example, "en"
        // becomes "EN", and "i" never turns into a dotted capital under a Turkish locale.
        val upper = age.uppercase(Locale.ROOT)
        Text("${strings.primaryLabel} \u00b7 ${strings.secondaryLabel} ($upper)")
    }

    @Composable
    private fun onOpenEncounter(onClick: () -> Unit, strings: AppStrings) {
        // The button calls onClick directly and changes no state here.
        Button(onClick = onClick) {
            Text(strings.openEncounterLabel)
        }
    }

    /** Upload status text, "Upload paused" when there is none. */
    @Composable
    private fun onError(fileInfo: FileInfo, colors: ClinicalColors) {
        // A null status text falls back to the literal message, while an empty string is shown as
        // it is.
        val msg = fileInfo.statusText ?: "Upload paused"
        Text(
            text = msg,
            modifier = Modifier.padding(10.dp),
            color = colors.accent,
            style = MaterialTheme.typography.k,
        )
    }

    @Composable
    private fun onFindingsText(colors: ClinicalColors, label: String) {
        Row(
            modifier = Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a null contentDescription, so accessibility services skip it and read
            // only the label.
            Icon(imageVector = Z_2.a(), contentDescription = null, tint = colors.accent)
            Text(text = label, color = colors.accent, style = MaterialTheme.typography.k)
        }
    }

    @Composable
    private fun onShiftCardClick(colors: ClinicalColors, app: AppUiState) {
        Row(
            modifier = Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same layout as the findings row, but the icon is fixed at 20dp and the text comes
            // from the UI state's notice rather than from a passed label.
            Icon(
                imageVector = Z_2.a(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.accent,
            )
            Text(text = app.noticeText, color = colors.accent, style = MaterialTheme.typography.k)
        }
    }
}
