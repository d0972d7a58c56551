// Short (shrinker) name of FontVariation.weight.
package a

import B1.s
import androidx.compose.ui.text.font.FontVariation

object a_2 {
    @JvmStatic fun a(weight: Int): s = s(FontVariation.weight(weight))
}
