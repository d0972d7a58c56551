package app.common

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.data.QueueItem

/** A small pill: [text] in [foreground] on [background]. */
@Composable
fun TitleText(text: String, background: Color, foreground: Color) = Surface(shape = RoundedCornerShape(999.dp), color = background) {
    Text(text, color = foreground, modifier = Modifier.padding(horizontal = 9.dp, vertical = 3.dp), style = MaterialTheme.typography.labelMedium)
}

/** The queue entry's patient. */
fun QueueItem.patient() = toPatient()

/** The same pill in packed colours (ClinicalColors keeps them packed). */
@Composable
fun TitleText(text: String, textColor: Long, bgColor: Long) = TitleText(text, Color(bgColor.toULong()), Color(textColor.toULong()))
