// The names Kotlin readers give the Java ClinicalTheme (imported as ClinicalTheme): the theme call
// ClinicalTheme(isDark) { … }, typography (TypeRamp), the clinical colours provided to the
// composition and the header colour (the navy surface).
package ui.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

object ClinicalThemeValues {
    @Composable
    operator fun invoke(isDark: Boolean, content: @Composable () -> Unit) =
        ClinicalTheme.ClinicalThemeContent(isDark, L0.b_2(content, true, 292040769), currentComposer, 0)

    val typography: Typography get() = ClinicalTheme.TypeRamp

    val currentColors: ClinicalColors
        @Composable get() = ClinicalTheme.currentColors(currentComposer)

    @Composable
    fun currentColors(): ClinicalColors = ClinicalTheme.currentColors(currentComposer)

    val headerColor: Color get() = Color(ClinicalTheme.surfaceColor.toULong())
}

/** The accent colour as a Compose colour (ClinicalColors keeps packed values). */
val ClinicalColors.accent: Color get() = Color(coralAccent.toULong())

/** The scanner's accent (its frame, zoom and buttons), the text on it, and the capture button. */
val Accent: Color get() = Color(ClinicalTheme.lightWarn.toULong())

val OnAccent: Color get() = Color.White

val CaptureAccent: Color get() = Color(ClinicalTheme.dangerColor.toULong())
