// Short (shrinker) name for TextStyle as the theme builds it through TextStyle's synthetic
// default constructor: the given values and the mask of defaulted parameters. [style] is the
// real TextStyle.
package w1

import B1.m_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

class K_2(
    color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: m_2?, letterSpacing: Long,
    textAlign: Int, lineHeight: Long, defaults: Int,
) {
    @JvmField val style = TextStyle(
        color = if (defaults and 1 != 0) Color.Unspecified else Color(color.toULong()),
        fontSize = if (defaults and 2 != 0) TextUnit.Unspecified else unit(fontSize),
        fontWeight = if (defaults and 4 != 0) null else fontWeight,
        fontFamily = if (defaults and 32 != 0) null else fontFamily?.family,
        letterSpacing = if (defaults and 128 != 0) TextUnit.Unspecified else unit(letterSpacing),
        lineHeight = if (defaults and (1 shl 17) != 0) TextUnit.Unspecified else unit(lineHeight),
    )

    private fun unit(packed: Long): TextUnit {
        val value = Float.fromBits(packed.toInt())
        return when (packed and 0xFF00000000L) {
            0x100000000L -> value.sp
            0x200000000L -> value.em
            else -> TextUnit.Unspecified
        }
    }
}
