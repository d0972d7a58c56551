/*
 * Draws one Text chosen by mode; the wrapping, line limit, padding, weight and typography style
 * vary per mode.
 */
package app.actions

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import A0.*
import B1.*

/** Label composables — mode picks style / max lines / padding. */
class LabelText(
    private val text: String,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> Text(text = text, softWrap = false, maxLines = 1, style = MaterialTheme.typography.o)
            // Mode 1 only compares the text with "mz". That value shows the first fixed string,
            // and any other value shows the second.
            1 -> Text(
                text = if (text == "mz") "110104829104A \u00b7 RX-..." else "9204142341089 \u00b7 RX-...",
                style = MaterialTheme.typography.k,
            )
            // Mode 2 and every unknown mode render the same single-line, non-wrapping text in the
            // default style. Mode 3 instead ellipsizes overflow.
            2 -> Text(text = text, softWrap = false, maxLines = 1)
            3 -> Text(text = text, overflow = TextOverflow.Ellipsis, maxLines = 1)
            4 -> Text(
                text = text,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                fontWeight = FontWeight.Q_2,
                style = MaterialTheme.typography.l,
            )
            else -> Text(text = text, softWrap = false, maxLines = 1)
        }
    }
}
