// Short (shrinker) names for androidx.compose.ui.text.font. The font pieces that the theme builds
// are small holders of the real objects (Java builds them with `new`): Font (B_2), the font
// family (m_2), a variation setting (s) and the variation settings (t_2).
package B1

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

/** FontWeight constants. */
object u_2 {
    @JvmField val M: FontWeight = FontWeight.Normal
    @JvmField val Q_2: FontWeight = FontWeight.Medium
    @JvmField val W: FontWeight = FontWeight.SemiBold
    @JvmField val X: FontWeight = FontWeight.Bold
    @JvmField val Y: FontWeight = FontWeight.ExtraBold
}

/** FontWeight.Medium, as some callers read it off the real class. */
val FontWeight.Companion.Q_2: FontWeight get() = FontWeight.Medium

class B_2(@JvmField val font: Font)

class s(@JvmField val setting: FontVariation.Setting)

class t_2(settings: Array<s>) {
    @JvmField val settings = FontVariation.Settings(*settings.map { it.setting }.toTypedArray())
}

class m_2(fonts: List<*>) {
    @JvmField val family: FontFamily = FontFamily(fonts.map { (it as B_2).font })
}
