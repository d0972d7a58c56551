/*
 * Renders one piece of login action content chosen by kind. It is either a single-line label in
 * the warning foreground color, or a full-width card with 12dp rounded corners in the danger color
 * whose content comes from ActionCardLambda with a fixed variant. The scope argument is accepted
 * but never read.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.strings.AppStrings
import ui.theme.ClinicalColors

// Kinds 0, 2 and 3 are text-button labels; kind 1 and any other kind are list-item cards.
class LoginActionsLambda(
    val strings: AppStrings,
    val colors: ui.theme.ClinicalColors,
    val kind: Int,
) {
    /**
     * Same as the primary constructor with the first two arguments swapped, so the fields end up
     * identical.
     */
    constructor(colors: ui.theme.ClinicalColors, strings: AppStrings, kind: Int) : this(strings, colors, kind)

    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // softWrap false with maxLines 1 keeps the label on a single line, so a long
                // translation is cut off rather than wrapped.
                Text(text = strings.startConsult, color = Color(colors.warnFg.toULong()), softWrap = false, maxLines = 1)
            }

            1 -> {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = Color(colors.dangerFg.toULong())
                ) {
                    // Card kind 1 builds variant 0, while every unmatched kind builds variant 3
                    // below.
                    ActionCardLambda(colors, strings, 0)()
                }
            }

            2 -> {
                Text(text = strings.cancel, color = Color(colors.warnFg.toULong()), softWrap = false, maxLines = 1)
            }

            3 -> {
                Text(text = strings.startConsult, color = Color(colors.warnFg.toULong()), softWrap = false, maxLines = 1)
            }

            else -> {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = Color(colors.dangerFg.toULong())
                ) {
                    ActionCardLambda(colors, strings, 3)()
                }
            }
        }
    }
}
