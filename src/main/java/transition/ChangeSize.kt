/*
 * Bundles a size change: alignment, an IntSize mapping, its animation spec, and clipping on by
 * default.
 */
package transition

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize
import animation.AnimationSpec

@PublishedApi
internal data class ChangeSize(
    val alignment: Alignment,
    val size: (IntSize) -> IntSize,
    val animationSpec: AnimationSpec,
    val clip: Boolean = true
)
