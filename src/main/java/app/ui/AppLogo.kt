package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The app's logo (LogoPainter) in the theme's colours, [sizeDp] wide and high. */
@Composable
fun AppLogo(sizeDp: Int) {
    val colors = MaterialTheme.colorScheme
    Canvas(Modifier.size(sizeDp.dp), onDraw = LogoPainter(colors.primary, colors.tertiary, colors.secondary))
}
