/*
 * Builds a queue entry card in two layers. An EntryCardLambda made with the entry-first
 * constructor has mode 1 and emits a bordered Card coloured from entry. That card's content is a
 * second EntryCardLambda made with the config-first constructor, which has mode 0. The mode-0 body
 * stacks an icon and the queue title above a full-width button that calls onClick and is disabled
 * while config.busy is true. The icon, title, border and container colours all come from the
 * ClinicalColors entry; MaterialTheme supplies only the title typography.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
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
import ui.theme.ClinicalColors
import app.ui3.q4_2
import app.ui2.DeskButtonLabel as ActionCardContent
import A0.erased

class EntryCardLambda : Function3<Any, Composer, Int, Unit> {
    /**
     * Set once by whichever constructor is used: 0 for the inner column, 1 for the outer card. It
     * is a val, so it never changes afterwards.
     */
    val mode: Int

    /**
     * Only busy is read from it, and busy disables the button.
     */
    val config: AppUiState

    val onClick: () -> Unit

    val detail: AppStrings

    /**
     * primary tints the icon, title and border, and neutral fills the card container.
     */
    val entry: ClinicalColors

    /**
     * The config-first parameter order gives mode 0, the inner column.
     */
    constructor(config: AppUiState, onClick: () -> Unit, entry: ClinicalColors, detail: AppStrings) {
        this.mode = 0
        this.config = config
        this.onClick = onClick
        this.entry = entry
        this.detail = detail
    }

    /**
     * The entry-first parameter order gives mode 1, the outer card. Both constructors take the
     * same four values, so swapping the argument order at a call site changes which layer is
     * drawn.
     */
    constructor(entry: ClinicalColors, config: AppUiState, onClick: () -> Unit, detail: AppStrings) {
        this.mode = 1
        this.entry = entry
        this.config = config
        this.onClick = onClick
        this.detail = detail
    }

    /**
     * The scope argument is never read, and composer and changed go straight to content.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) = A0.emit(composer) { content(composer, changed) }

    @Composable
    private fun content(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // The body is skipped only when the masked flags equal 16 and the composer allows
                // skipping. changed = 16 reuses the last output, while 17 or 0 masks to something
                // other than 16 and redraws.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = q4_2.a(),
                            contentDescription = null,
                            tint = entry.primary,
                        )
                        Text(
                            text = detail.queueTitle,
                            color = entry.primary,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    // heightIn(min = 48.dp) keeps the button at least 48dp tall even with a short
                    // label. The label is ActionCardContent, imported here as an alias of
                    // DeskButtonLabel, built from detail and 13.
                    Button(
                        onClick = onClick,
                        modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                        enabled = !config.busy,
                        shape = RoundedCornerShape(12.dp),
                        content = composableLambda(
                            composer,
                            1143955550,
                            true,
                            ActionCardContent(detail, 13),
                        ).erased<@Composable RowScope.() -> Unit>(),
                    )
                }
            }

            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The card comes back into this class through the config-first constructor, so its
                // content is the mode-0 column with the same fields.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = entry.neutral),
                    border = BorderStroke(1.dp, entry.primary),
                    content = composableLambda(
                        composer,
                        15784056,
                        true,
                        EntryCardLambda(config, onClick, entry, detail),
                    ).erased<@Composable ColumnScope.() -> Unit>(),
                )
            }
        }
    }
}
