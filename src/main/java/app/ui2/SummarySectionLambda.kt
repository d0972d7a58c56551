/*
 * Renders two sections of a patient summary from one LongitudinalHistory. Each body follows the
 * same shape: a skip check, a padded Column, an icon-and-title header row, and then one or more
 * loops over lists from summary. Each loop sits in its own replaceable group, opened and closed on
 * the composer by hand, so the runtime can match lists whose lengths change between compositions.
 * The start and end calls must stay paired and in this order. Chronic conditions become rounded
 * chips drawn by LabelText, and each past visit becomes a heading above its summary text.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Medication
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import L0.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.LongitudinalHistory
import app.actions.LabelText

/**
 * Content lambda with two bodies chosen by mode. Mode 0 draws the medication header and one bullet
 * line per active medication. Any other value draws the timeline of chronic conditions and past
 * visits. portuguese only switches the header text.
 */
class SummarySectionLambda(
    val summary: LongitudinalHistory,
    val portuguese: Boolean,
    val mode: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Unlike the card lambdas, this one takes no scope parameter, so the skip test reads only the
     * low two bits of changed. composer and changed are passed straight to content.
     */
    override fun invoke(composer: Composer, changed: Int) = A0.emit(composer) { content(composer, changed) }

    @Composable
    private fun content(composer: Composer, changed: Int) {
        when (this.mode) {
            0 -> {
                // The body is skipped only when changed and 3 equals 2 and the composer allows it.
                // changed = 2 reuses the last output, while changed = 3 or 0 draws the body.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }

                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Medication,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        // The header text is the only thing portuguese changes. The list below is
                        // taken from summary as it is.
                        Text(
                            text = if (portuguese) "Medicação activa" else "Active medications",
                            style = MaterialTheme.typography.titleSmall,
                        )
                    }
                    // Group around the variable-length list of entries
                    composer.startReplaceableGroup(-343240503)

                    // An empty medication list still opens and closes the group, so only the header
                    // row is shown.
                    for (allergy in summary.activeMedications) {
                        // Each medication gets a bullet prefix, so a list of two entries produces
                        // two Text lines under the header.
                        Text(
                            text = "• " + allergy,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }

                    // This must pair with the start call above. Without it, the composer's group
                    // stack would be unbalanced for everything emitted afterwards.
                    composer.endReplaceableGroup()
                }
            }

            else -> {
                // This is the same two-bit skip test as the medication body.
                if ((changed and 3) == 2 && composer.skipping) {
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
                            imageVector = Icons.Outlined.History,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        Text(
                            text = if (portuguese) "Consultas e antecedentes" else "Clinical timeline",
                            style = MaterialTheme.typography.titleSmall,
                        )
                    }
                    // Conditions and visits each get their own group, so either list can grow or
                    // shrink without shifting the other's slots.
                    composer.startReplaceableGroup(-343185326)

                    for (condition in summary.chronicConditions) {
                        // Each condition is drawn as a surfaceVariant chip whose content is
                        // LabelText built from that condition and 4. The lambda is cast to a plain
                        // composable because this Surface content takes no scope.
                        Surface(
                            shape = RoundedCornerShape(10.dp),
                            color = MaterialTheme.colorScheme.surfaceVariant,
                            content = composableLambda(
                                composer,
                                -1371651147,
                                true,
                                LabelText(condition, 4),
                            ) as @Composable () -> Unit,
                        )
                    }

                    // The conditions group is closed before the visits group opens, so the two
                    // groups sit one after the other rather than nested.
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(-343164254)

                    // If pastVisits is empty, the visits group stays empty and only the header and
                    // any condition chips appear.
                    for (visit in summary.pastVisits) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Blank parts are left out of the joined heading line
                            val heading = listOf(visit.title, visit.subtitle)
                                .filter { it.isNotBlank() }
                                .joinToString(" · ")
                            // With title "A" and a blank subtitle, the heading is "A". With both
                            // filled it is "A · B". With both blank, an empty Text is still
                            // emitted.
                            Text(
                                text = heading,
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelMedium,
                            )
                            // The visit summary is shown exactly as given, even when it is blank.
                            Text(
                                text = visit.summary,
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }

                    // Closes the visits group that was opened after the conditions loop.
                    composer.endReplaceableGroup()
                }
            }
        }
    }
}
