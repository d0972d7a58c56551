// Invented readable names that some files use for material3 pieces in their compiled form:
// TextComponents.text is Text (A0.H2_2.b), Components.button is Button (A0.I1_2.b),
// ButtonStyles the ButtonDefaults, AppThemeKey.typography the LocalTypography.
package app.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Holds the text composable behind a name that takes every parameter explicitly, including the
 * composer and the changed and defaults flag words. It adds nothing of its own.
 */
object TextComponents {
    /**
     * Passes all seventeen arguments through unchanged and in the same order, so a caller must
     * supply each one, with the flag words set to match the arguments it actually gives.
     */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = A0.H2_2.b(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

/**
 * Holds the button composable under the same pass-through scheme as TextComponents.
 */
object Components {
    /**
     * onClick and content are typed Any and are handed on unchecked, so a wrong type fails only
     * inside the callee.
     */
    @JvmStatic
    fun button(
        onClick: Any, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?, content: Any,
        composer: Composer, changed: Int, defaults: Int,
    ) = A0.I1_2.b(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content, composer, changed, defaults)
}

/**
 * Gives button defaults to callers that pass colours as packed Long values rather than Color.
 */
object ButtonStyles {
    /**
     * Read once, when ButtonStyles is first used.
     */
    @JvmField val contentPadding: PaddingValues = ButtonDefaults.ContentPadding

    /** ButtonDefaults.buttonColors(containerColor, contentColor). */
    @JvmStatic
    fun colors(containerColor: Long, contentColor: Long, composer: Composer): ButtonColors = A0.I1_2.colors(containerColor, contentColor, composer)
}

/**
 * typography is fixed once, when AppThemeKey is first touched.
 */
object AppThemeKey {
    @JvmField val typography = A0.K2_2.a
}
