// Short (shrinker) names for material3 Text and Icon: the compiled form (composer, $changed and
// $default passed by hand) and the plain composable form that some files call with named args.
package A0

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** Text(String). Default bits: 1 modifier, 2 color, 3 fontSize, 5 fontWeight, 6 fontFamily,
 *  7 letterSpacing, 10 lineHeight, 11 overflow, 12 softWrap, 13 maxLines, 14 minLines, 16 style. */
object H2_2 {
    /**
     * Set bits give Color.Unspecified and TextUnit.Unspecified, which let Text fall back to style.
     * Size, spacing and line height arrive packed: 0x141600000 has type 1 in bits 32-39 and float
     * bits 0x41600000, which gives 14.sp.
     */
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = emit(composer) {
        // overflow is matched by hash code against Clip, Ellipsis and Visible and throws if none
        // matches; with bit 13 set, maxLines is unlimited, and a set bit 16 or a null style gives
        // LocalTextStyle.current.
        Text(
            text = text,
            modifier = if (defaults.isDefault(1)) Modifier else modifier ?: Modifier,
            color = if (defaults.isDefault(2)) Color.Unspecified else color(color),
            fontSize = if (defaults.isDefault(3)) TextUnit.Unspecified else textUnit(fontSize),
            fontWeight = if (defaults.isDefault(5)) null else fontWeight,
            fontFamily = if (defaults.isDefault(6)) null else fontFamily,
            letterSpacing = if (defaults.isDefault(7)) TextUnit.Unspecified else textUnit(letterSpacing),
            lineHeight = if (defaults.isDefault(10)) TextUnit.Unspecified else textUnit(lineHeight),
            overflow = if (defaults.isDefault(11)) TextOverflow.Clip else textOverflow(overflow),
            softWrap = if (defaults.isDefault(12)) true else softWrap,
            maxLines = if (defaults.isDefault(13)) Int.MAX_VALUE else maxLines,
            minLines = if (defaults.isDefault(14)) 1 else minLines,
            style = if (defaults.isDefault(16)) LocalTextStyle.current else style ?: LocalTextStyle.current,
        )
    }

    /**
     * Plain overload: color travels as a packed Long defaulting to Unspecified, so an omitted
     * colour lets the style's colour apply; size, family and spacing keep Text's defaults.
     */
    @Composable
    @JvmName("text")
    fun b(
        text: String, modifier: Modifier = Modifier, color: Long = Color.Unspecified.packed(),
        fontWeight: FontWeight? = null, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE, style: TextStyle = LocalTextStyle.current,
    ) = Text(
        text, modifier, color(color), fontWeight = fontWeight, overflow = overflow, softWrap = softWrap,
        maxLines = maxLines, style = style,
    )
}

/** Icon(ImageVector). Default bits: 2 modifier, 3 tint. */
object H0_2 {
    /**
     * Mask bits start at 2, after imageVector and contentDescription, and those two are always
     * passed as given.
     */
    @JvmStatic
    fun a(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
        composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // With bit 3 set, the tint is the current content colour, so the icon takes the colour of
        // its surroundings, such as the content colour a Surface provides.
        Icon(
            imageVector, contentDescription,
            modifier = if (defaults.isDefault(2)) Modifier else modifier ?: Modifier,
            tint = if (defaults.isDefault(3)) LocalContentColor.current else color(tint),
        )
    }

    /**
     * Plain overload; tint defaults to the content colour packed at call time and is unpacked
     * again before it reaches Icon.
     */
    @Composable
    @JvmName("icon")
    fun a(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier,
        tint: Long = LocalContentColor.current.packed(),
    ) = Icon(imageVector, contentDescription, modifier, color(tint))
}
