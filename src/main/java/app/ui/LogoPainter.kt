/*
 * Draws a logo mark: a square ring stroked with a diagonal gradient, then a solid dot over its
 * top-right corner. Every measurement is a fraction of the canvas width, so the mark scales with
 * the draw area.
 */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** Stroked square ring with a gradient, plus an offset dot. */
class LogoPainter(
    private val startColor: Color,
    private val endColor: Color,
    private val circleColor: Color,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // Only the width is read, so a non-square canvas is drawn as if square.
        val size = scope.size.width

        val strokeWidth = size * 0.20F
        val padding = (strokeWidth / 2) + (size * 0.04F)
        // For width 100, the stroke is 20, the padding is 10 + 4 = 14 and the side is 72. The
        // stroke straddles the edge, leaving a 4px margin.
        val rectSize = size - (padding * 2)

        val brush = Brush.linearGradient(
            colors = listOf(startColor, endColor),
            start = Offset(size * 0.10F, size * 0.15F),
            end = Offset(size * 0.90F, size * 0.95F),
        )

        scope.drawRoundRect(
            brush = brush,
            topLeft = Offset(padding, padding),
            size = Size(rectSize, rectSize),
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
        )

        // The dot is drawn after the ring so it lies on top; at width 100 it centres at (79.7,
        // 20.3) with radius 13.
        val dotOffset = Offset(size * 0.797F, size * 0.203F)
        scope.drawCircle(
            color = circleColor,
            radius = (size * 0.13F),
            center = dotOffset,
        )
    }
}
