// Short (shrinker) names for androidx.compose.foundation.layout (Kotlin side; the measure
// policies, Spacer, FlowRow and RowScopeInstance are in the Java classes of this package).
package k0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.unit.dp

typealias i0_2 = RowScope
typealias t_2 = ColumnScope
typealias c0_2 = PaddingValues

/** PaddingValues(start, top, end, bottom) in dp. */
fun c0_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

/** Arrangement: spacedBy (g), Top (c), SpaceBetween (e). */
object j_2 {
    @JvmStatic fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
}
