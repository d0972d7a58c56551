/*
 * Draws a confirm-all action card in two layers through one class. With any mode other than 0 it
 * emits a bordered primary-container Card, and that card's content is a new ActionCardLambda built
 * from the same fields with mode 0. That inner instance lays out the row inside the card: a title
 * showing maxLength in parentheses, and a button that calls onConfirm. The button is disabled
 * whenever the shared AppUiState lists "confirm:all" in actionInFlight.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.clinic.AppUiState
import app.strings.AppStrings
import A0.erased

class ActionCardLambda(
    val item: AppStrings,
    val maxLength: Int,
    val options: AppUiState,
    val onConfirm: () -> Unit,
    val mode: Int,
) : Function3<Any, Composer, Int, Unit> {
    /**
     * The scope argument is never read, and composer and changed are passed unchanged to content.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) = A0.emit(composer) { content(composer, changed) }

    @Composable
    private fun content(composer: Composer, changed: Int) {
        // Mode 0 is the inner row. Every other value is the outer card, which comes back into this
        // class with mode 0.
        when (this.mode) {
            0 -> {
                // The body is skipped only when the masked flags equal 16 and the composer allows
                // skipping. For example, changed = 16 masks to 16 and reuses the last output,
                // while changed = 17 masks to 17 and redraws.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }

                Row(
                    modifier = Modifier.fillMaxWidth().padding(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the title all the width the button leaves over. A label L
                    // with maxLength 3 renders as "L (3)".
                    Text(
                        text = item.confirmAllReady + " (" + maxLength + ")",
                        modifier = Modifier.weight(1.0F),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // enabled is false for as long as actionInFlight contains "confirm:all". The
                    // button label is ActionCardContent built from item and 12.
                    Button(
                        onClick = onConfirm,
                        enabled = !options.actionInFlight.contains("confirm:all"),
                        shape = RoundedCornerShape(10.dp),
                        contentPadding = PaddingValues(14.dp, 10.dp, 14.dp, 10.dp),
                        content = composableLambda(
                            composer,
                            1270164885,
                            true,
                            ActionCardContent(item, 12),
                        ).erased<@Composable RowScope.() -> Unit>(),
                    )
                }
            }

            else -> {
                // This is the same skip test as the row branch, applied to the card layer's own
                // change flags.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }

                // The wrapped lambda is a new ActionCardLambda with identical fields and mode 0,
                // so the Card's ColumnScope content is the row above. The fixed key lets the
                // runtime match that lambda between compositions.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                    ),
                    border = BorderStroke(1.5.dp, MaterialTheme.colorScheme.primary),
                    content = composableLambda(
                        composer,
                        -2007981759,
                        true,
                        ActionCardLambda(item, maxLength, options, onConfirm, 0),
                    ).erased<@Composable ColumnScope.() -> Unit>(),
                )
            }
        }
    }
}
