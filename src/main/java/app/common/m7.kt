// Short (shrinker) name of BorderStroke(width, color), with the colour packed.
package app.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

object m7 {
    @JvmStatic fun a(width: Float, color: Long): BorderStroke = BorderStroke(Dp(width), Color(color.toULong()))
    @JvmStatic fun a(width: Dp, color: Long): BorderStroke = BorderStroke(width, Color(color.toULong()))
}

/** The vitals card's name for the same border (PatientHistory). */
object Border {
    @JvmStatic fun stroke(width: Float, color: Long): BorderStroke = m7.a(width, color)
}
