/*
 * Draws one of several Compose UI blocks from a single callable object, chosen by the integer kind
 * fixed at construction. The object is itself a composable function of one argument, and invoke
 * ignores that scope argument entirely. The untyped value and arg fields are cast inside each
 * branch, so each kind expects its own pairing: strings with a segment, a title with a content
 * lambda, a tag with an item, a queue item with colours, or a profile list with a click callback.
 * A pairing that does not match its kind throws ClassCastException when the block composes.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.TitleText
import app.data.Item
import app.data.QueueItem
import app.data.ScribeSegment
import app.icons.PlaceholderIcon
import app.icons.TrailingIcon
import app.strings.AppStrings
import ui.theme.ClinicalColors
import connector.WorkspaceProfile

// Composable content for several screens; [kind] selects which block is drawn.
class ItemContent(
    @JvmField val value: Any?,
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
) : @Composable (Any?) -> Unit {

    /**
     * Builds the cancel-button block (kind 4), with the strings placed in value and the click
     * handler placed in arg.
     */
    constructor(onClick: () -> Unit, strings: AppStrings) : this(strings, 4, onClick)

    @Composable
    override fun invoke(scope: Any?) {
        // Kinds 0 through 5 each have their own branch, and any other number draws the profile
        // button list in the else branch.
        when (kind) {
            // Shows the cancel label followed by at most the first 8 characters of the segment's
            // sid inside parentheses. A shorter sid is shown whole, since take does not pad.
            0 -> {
                Text(
                    text = (value as AppStrings).cancelRecording + " (" +
                        (arg as ScribeSegment).sid.take(8) + "…)",
                )
            }
            // Lays out a titled panel: value is the title string and arg is a composable lambda
            // invoked beneath it, 12dp below.
            1 -> {
                Column(
                    modifier = Modifier.padding(18.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = value as String,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    (arg as @Composable () -> Unit).invoke()
                }
            }
            // Draws an item row: a weighted text column on the left, then either a tag chip or a
            // dimmed placeholder icon at the end.
            2 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 13.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        val item = arg as Item
                        val primary = item.name
                        // A blank name is replaced by an em dash, so the title line never renders
                        // empty.
                        Text(
                            text = if (primary.isBlank()) "—" else primary,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        val secondary = item.details()
                        val secondaryText = if (secondary.isBlank()) null else secondary
                        val count = item.count
                        // The count appears only when it is non-null, and a count of 3 becomes "3
                        // a".
                        val countText = if (count != null) count.toString() + " a" else null
                        val note = item.note()
                        // Blank details and a blank note are dropped, and the remaining parts are
                        // joined with " · ". For example, details "X", count 3 and a blank note
                        // give "X · 3 a".
                        val line = listOfNotNull(secondaryText, countText, if (!note.isBlank()) note else null)
                            .joinToString(" · ")
                        // If every part was dropped, the joined line is empty, and the secondary
                        // Text is skipped rather than drawn blank.
                        if (!line.isBlank()) {
                            Text(
                                text = line,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    // The tag comes from value, and a null or blank tag falls back to the
                    // placeholder icon.
                    val tag = value as String?
                    if (tag != null && !tag.isBlank()) {
                        TitleText(
                            tag,
                            MaterialTheme.colorScheme.primaryContainer,
                            MaterialTheme.colorScheme.onPrimaryContainer,
                        )
                    } else {
                        Icon(
                            PlaceholderIcon,
                            null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                        )
                    }
                }
            }
            // Draws one chip for each tag of the queue item, all using the container and content
            // colours from arg. An empty tag list draws nothing.
            3 -> {
                for (tag in (value as QueueItem).tags) {
                    val colors = arg as ClinicalColors
                    TitleText(tag, colors.containerColor, colors.contentColor)
                }
            }
            // Full-width cancel button at least 48dp tall, with a 1dp border in the error colour
            // at 35% alpha to mark it as destructive.
            4 -> {
                val border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.35f))
                val modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp)
                val shape = RoundedCornerShape(12.dp)
                OutlinedButton(
                    onClick = arg as () -> Unit,
                    modifier = modifier,
                    shape = shape,
                    border = border,
                ) {
                    Text(text = (value as AppStrings).cancelRecording)
                }
            }
            5 -> {
                // Draws the profile list as tappable rows, each passing its own profile to the
                // callback in arg.
                Column(modifier = Modifier.padding(vertical = 4.dp)) {
                    (value as ArrayList<*>).forEachIndexed { index, element ->
                        val profile = element as WorkspaceProfile
                        // The divider goes only between rows, so none is drawn above the first
                        // profile.
                        if (index > 0) {
                            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                        }
                        val callback = arg as (WorkspaceProfile) -> Unit
                        // Each row gets its own closure over its profile, so a tap reports the
                        // profile that was drawn in that row.
                        val onClick = {
                            callback.invoke(profile)
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .clickable(onClick = onClick)
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A rounded badge shows the first character of the title, or nothing
                            // when the title is empty.
                            Surface(
                                shape = RoundedCornerShape(10.dp),
                                color = MaterialTheme.colorScheme.surfaceVariant,
                            ) {
                                Text(text = profile.title.take(1))
                            }
                            // Weight 1 lets the text column take the leftover width, so the
                            // trailing icon stays at the end of the row. Each text is cut to one
                            // line with an ellipsis.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = profile.title,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    style = MaterialTheme.typography.titleSmall,
                                )
                                Text(
                                    text = profile.subtitle,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            Icon(
                                TrailingIcon,
                                null,
                                Modifier.size(18.dp),
                                MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
            else -> {
                // Draws the profiles as stacked outlined buttons 8dp apart, inset on the sides and
                // bottom only.
                val modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 14.dp)
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each button's click passes its own profile to the callback in arg. An empty
                    // list draws an empty column.
                    for (profile in value as List<WorkspaceProfile>) {
                        val callback = arg as (WorkspaceProfile) -> Unit
                        val onClick = {
                            callback.invoke(profile)
                        }
                        OutlinedButton(
                            onClick = onClick,
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
                        ) {
                            Text(text = profile.title)
                        }
                    }
                }
            }
        }
    }
}
