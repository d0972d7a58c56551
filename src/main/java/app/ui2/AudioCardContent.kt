/*
 * Renders a card body whose layout is chosen from the phase of the supplied ConnectionInfo, and
 * hands every click to the function values passed into the constructor. render takes one when
 * branch per phase. The two active phases share a header, level bars, banners and a control row,
 * while loading and error share a spinner row. Stopped shows the formatted position with two
 * buttons, and idle picks its layout from whether leadingContent is null, adding a confirm button
 * when trailingContent is present. formatPosition turns a second count into the minutes:seconds
 * text used by both the header and the stopped banner, and since the class holds no mutable state
 * each render reflects only the values it was built with.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.recording.ConnectionInfo
import app.recording.ConnectionPhase
import app.data.ScribeSegment
import app.strings.AppStrings
import ui.theme.ClinicalColors

/**
 * Body of the session card: the live state with level bars and controls while
 * recording or paused, a progress row while busy, the follow-up choices once
 * stopped, and the start controls when idle.
 */
class AudioCardContent(
    private val playerState: ConnectionInfo,
    private val colors: ClinicalColors,
    private val leadingContent: ScribeSegment.LiteralPost?,
    private val leadingIcon: () -> Unit,
    private val strings: AppStrings,
    private val trailingContent: ScribeSegment.LiteralPost?,
    private val onAction: (ScribeSegment.LiteralPost) -> Unit,
    private val pausedIcon: () -> Unit,
    private val playingIcon: () -> Unit,
    private val controlIcon: () -> Unit,
    private val skipIcon: () -> Unit,
    private val rewindIcon: () -> Unit,
    private val extraIcon: () -> Unit
) {
    /**
     * Emits one column padded 16 dp with 12 dp between children; each call draws only the branch
     * that matches the current phase.
     */
    @Composable
    fun render() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            when (playerState.phase) {
                ConnectionPhase.PLAYING, ConnectionPhase.PAUSED -> {
                    // This one flag drives the colours, the label text, the bar heights, the
                    // button label and the chosen callback, which lets PLAYING and PAUSED share a
                    // single layout.
                    val paused = playerState.phase == ConnectionPhase.PAUSED
                    val nowInBold = if (paused) strings.pausedNow else strings.recordingNow
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            Modifier.weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The dot and the label use the same colour rule: warnFg when paused,
                            // dangerFg while playing.
                            Box(
                                Modifier.size(10.dp).clip(CircleShape)
                                    .background(if (paused) colors.warnFg else colors.dangerFg)
                            )
                            Text(
                                nowInBold,
                                color = if (paused) colors.warnFg else colors.dangerFg,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                        // The outer row spaces its children apart and the inner row takes weight
                        // 1, so the position stays at the right edge and a long label ellipsizes
                        // instead of pushing the time off the card.
                        Text(
                            formatPosition(playerState.position),
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                    Row(
                        Modifier.fillMaxWidth().height(42.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One bar is drawn per entry in levels, so the list length sets the bar
                        // count; an empty list leaves an empty row that still keeps its 42 dp
                        // height. Levels from 0 to 1 give heights from 6 to 40 dp, e.g. 0.5 gives
                        // 0.5 * 34 + 6 = 23 dp.
                        for (level in playerState.levels) {
                            // Bars lie flat while paused and grow with the input level otherwise.
                            val barHeight = if (paused) 6f else level * 34 + 6
                            // Paused bars use the outline colour, bars with voiceDetected true use
                            // full primary, and the rest use primary at 45% alpha.
                            val barColor = if (paused) {
                                MaterialTheme.colorScheme.outline
                            } else if (playerState.voiceDetected) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.primary.copy(alpha = 0.45f)
                            }
                            Box(
                                Modifier.width(6.dp).height(barHeight.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(barColor)
                            )
                        }
                    }
                    // This banner depends only on showLabel, so it can appear in either the
                    // playing or the paused phase.
                    if (playerState.showLabel) {
                        Surface(
                            Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(10.dp),
                            color = colors.warnBg
                        ) {
                            Text(strings.pausedByCall, modifier = Modifier.padding(12.dp), color = colors.warnFg)
                        }
                    }
                    // The preparing banner is hidden while paused even when loading is still true.
                    if (playerState.loading && !paused) {
                        Surface(
                            Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(10.dp),
                            color = colors.dangerBg
                        ) {
                            Text(strings.preparingNote, modifier = Modifier.padding(12.dp), color = colors.dangerFg)
                        }
                    }
                    Row(
                        Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The left button calls pausedIcon when paused and playingIcon otherwise,
                        // and its label switches between resume and pause to match.
                        val callback = if (paused) pausedIcon else playingIcon
                        OutlinedButton(
                            onClick = callback,
                            modifier = Modifier.weight(1f).heightIn(min = 50.dp),
                            shape = RoundedCornerShape(12.dp),
                            contentPadding = PaddingValues(12.dp)
                        ) {
                            Text(if (paused) strings.resume else strings.pause)
                        }
                        // A weight of 1.1 against 1 gives this button about 52% of the row width
                        // left after the 10 dp gap (1.1 / 2.1), and it always calls controlIcon.
                        Button(
                            onClick = controlIcon,
                            modifier = Modifier.weight(1.1f).heightIn(min = 50.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colors.primaryAction,
                                contentColor = Color.White
                            ),
                            contentPadding = PaddingValues(12.dp)
                        ) {
                            Text(strings.finish)
                        }
                    }
                }

                // LOADING and ERROR render identically, as a spinner beside the checkNow text with
                // no buttons, so this card offers nothing to press in either phase.
                ConnectionPhase.LOADING, ConnectionPhase.ERROR -> {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.5.dp)
                        Text(strings.checkNow, style = MaterialTheme.typography.titleMedium)
                    }
                }

                // The stopped banner shows the same formatPosition text as the live header, drawn
                // in the danger colours.
                ConnectionPhase.STOPPED -> {
                    Surface(
                        Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        color = colors.dangerBg
                    ) {
                        Text(
                            formatPosition(playerState.position),
                            modifier = Modifier.padding(12.dp),
                            color = colors.dangerFg
                        )
                    }
                    // The filled skipIcon button takes weight 1 and so absorbs the spare width,
                    // while the outlined rewindIcon button keeps its content width.
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        Button(
                            onClick = skipIcon,
                            modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                            shape = RoundedCornerShape(12.dp),
                            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)
                        ) {
                            Text(strings.keepRecording)
                        }
                        OutlinedButton(
                            onClick = rewindIcon,
                            modifier = Modifier.heightIn(min = 48.dp),
                            shape = RoundedCornerShape(12.dp),
                            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)
                        ) {
                            Text(strings.discard)
                        }
                    }
                }

                ConnectionPhase.IDLE -> {
                    // Only the nullness of leadingContent is checked here and its contents are
                    // never read. When it is present, a banner with a dismiss button calling
                    // extraIcon is shown above an outlined start button; when it is null, a hint
                    // text sits above a filled start button. Both start buttons call leadingIcon.
                    if (leadingContent != null) {
                        Surface(
                            Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            color = MaterialTheme.colorScheme.primaryContainer
                        ) {
                            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                                Text(strings.medications, modifier = Modifier.weight(1f))
                                TextButton(onClick = extraIcon) {
                                    Text(strings.dismiss)
                                }
                            }
                        }
                        OutlinedButton(
                            onClick = leadingIcon,
                            modifier = Modifier.fillMaxWidth().heightIn(min = 46.dp),
                            shape = RoundedCornerShape(12.dp)
                        ) {
                            Text(strings.startNewSession)
                        }
                    } else {
                        Text(
                            strings.allergies,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Button(
                            onClick = leadingIcon,
                            modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp),
                            shape = RoundedCornerShape(14.dp)
                        ) {
                            Text(strings.startSession)
                        }
                    }

                    // The confirm button depends only on trailingContent, so it can appear beneath
                    // either idle layout.
                    if (trailingContent != null) {
                        // remember is keyed on onAction and trailingContent, so the click lambda
                        // is rebuilt only when one of them changes. trailingContent is a private
                        // val, so it smart-casts to non-null inside the closure.
                        val onClick = remember(onAction, trailingContent) { { onAction(trailingContent) } }
                        TextButton(onClick = onClick) {
                            Text(strings.confirm)
                        }
                    }
                }
            }
        }
    }

    /**
     * Negative inputs are clamped to zero, so they show as 0:00. Minutes are not padded or wrapped
     * into hours, and seconds are padded to two digits: 125 gives 2:05 and 3725 gives 62:05.
     */
    private fun formatPosition(elapsedSeconds: Long): String {
        val totalSeconds = elapsedSeconds.coerceAtLeast(0L)
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return buildString {
            append(minutes)
            append(':')
            append(seconds.toString().padStart(2, '0'))
        }
    }
}
