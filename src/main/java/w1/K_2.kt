// Short (shrinker) name for TextStyle as the theme builds it through TextStyle's synthetic
// default constructor: the given values and the mask of defaulted parameters. [style] is the
// real TextStyle.
package w1

import A0.textUnit
import B1.m_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

class K_2(
    color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: m_2?, letterSpacing: Long,
    textAlign: Int, lineHeight: Long, defaults: Int,
) {
    @JvmField val style = TextStyle(
        color = if (defaults and 1 != 0) Color.Unspecified else Color(color.toULong()),
        fontSize = if (defaults and 2 != 0) TextUnit.Unspecified else textUnit(fontSize),
        fontWeight = if (defaults and 4 != 0) null else fontWeight,
        fontFamily = if (defaults and 32 != 0) null else fontFamily?.family,
        letterSpacing = if (defaults and 128 != 0) TextUnit.Unspecified else textUnit(letterSpacing),
        lineHeight = if (defaults and (1 shl 17) != 0) TextUnit.Unspecified else textUnit(lineHeight),
    )
}
