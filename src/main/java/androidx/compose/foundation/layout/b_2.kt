// Short (shrinker) names for padding (b_2) and size (c_2) modifiers of foundation-layout;
// dp values come as Floats (Float.NaN is Dp.Unspecified).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** PaddingKt. */
object b_2 {
    @JvmStatic fun e(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)
    @JvmStatic fun f(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))
    @JvmStatic fun g(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = Dp(horizontal), vertical = Dp(vertical))
}

/** SizeKt. */
object c_2 {
    @JvmField val a: Modifier = Modifier.fillMaxWidth()
    @JvmStatic fun c(modifier: Modifier): Modifier = modifier.fillMaxSize()
    @JvmStatic fun d(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))
    @JvmStatic fun d(modifier: Modifier, height: Int): Modifier = d(modifier, height.toFloat())
    @JvmStatic fun e(modifier: Modifier, min: Float, max: Float): Modifier = modifier.heightIn(Dp(min), Dp(max))
    @JvmStatic fun g(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
    @JvmStatic fun g(modifier: Modifier, size: Int): Modifier = g(modifier, size.toFloat())
}

/** The weight modifier as the compiled form builds it (LayoutWeightElement is internal). */
fun LayoutWeightElement(fill: Boolean, weight: Float): Modifier = k0.j0_2.a.weight(Modifier, weight, fill)

/** The type that the compiled form gives to fillMaxWidth() (FillElement is private). */
typealias FillElement = Modifier

/** Modifier.align(horizontal) of a column child, as the compiled form builds it (the element is internal). */
fun HorizontalAlignElement(horizontal: androidx.compose.ui.Alignment.Horizontal): Modifier =
    k0.j0_2.align(horizontal)
