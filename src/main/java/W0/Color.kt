// Short (shrinker) names for androidx.compose.ui.graphics colours. The compiled form passes a
// Color as its packed Long value, so these take and return Longs.
package W0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** Color(...) builders. */
object P_2 {
    @JvmStatic fun d(argb: Long): Long = Color(argb).value.toLong()
    @JvmStatic fun c(argb: Int): Long = Color(argb).value.toLong()
}

/** Color members: Black (b), White (c), copy(alpha) (b), equals (c), toString (i). */
object x_2 {
    @JvmField val b: Long = Color.Black.value.toLong()
    @JvmField val c: Long = Color.White.value.toLong()
    @JvmStatic fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    @JvmStatic fun c(a: Long, b: Long): Boolean = a == b
    @JvmStatic fun i(color: Long): String = Color(color.toULong()).toString()
}

/** SolidColor(color), the fill brush of an icon path. */
class X_2(color: Long) {
    @JvmField val brush = SolidColor(Color(color.toULong()))
}
