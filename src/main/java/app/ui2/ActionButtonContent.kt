/*
 * Renders the text inside an action button, choosing by the integer kind how to cast payload and
 * what to show: a fix label without its prefix, a PT or EN marker, or a single ellipsized line of
 * country code and title.
 */
package app.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextOverflow
import navigation.Destination

/**
 * Button content: kind 0 shows an apply-fix label without its prefix, kind 1 the language toggle,
 * any other kind a destination line.
 */
class ActionButtonContent(
    val kind: Int,
    val payload: Any?,
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Payload must be a String here or the cast throws; the anchored case-insensitive
                // pattern strips only a leading prefix, so "apply fix: Lower dose" shows "Lower
                // dose".
                val message = payload as String
                Text(
                    text = message.replace(Regex("^(Apply Fix:\\s*|Aplicar Correção:\\s*)", RegexOption.IGNORE_CASE), ""),
                    style = MaterialTheme.typography.labelMedium
                )
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val languageState = payload as MutableState<Boolean>
                // Reading the state's value during composition makes this text recompose when the
                // toggle flips.
                val isPt = languageState.value
                Text(text = if (isPt) "PT" else "EN")
            }
            else -> {
                val destination = payload as Destination
                Text(
                    text = "${destination.countryCode} · ${destination.title}",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
