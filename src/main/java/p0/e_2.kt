// Short (shrinker) name for RoundedCornerShape(dp).
package p0

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object e_2 {
    @JvmStatic fun a(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
    /**
     * An Int radius is widened to Float and read as dp, so 8 gives RoundedCornerShape(8.dp).
     */
    @JvmStatic fun a(radius: Int): RoundedCornerShape = a(radius.toFloat())
}
