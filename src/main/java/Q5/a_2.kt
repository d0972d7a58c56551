// Short (shrinker) name of the Font(resId, weight, ...) builders that the theme calls.
@file:OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)

package Q5

import B1.B_2
import B1.t_2
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object a_2 {
    /** The variable font (res/font/clinical_regular, id 0x7f080000) at [weight] with [settings]. */
    @JvmStatic fun a(weight: FontWeight, settings: t_2): B_2 =
        B_2(Font(0x7f080000, weight, FontStyle.Normal, variationSettings = settings.settings))

    @JvmStatic fun b(resId: Int, weight: FontWeight): B_2 = B_2(Font(resId, weight))
}
