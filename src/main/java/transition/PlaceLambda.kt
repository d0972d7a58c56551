/*
 * A function object with two modes that cast the same constructor fields to different types: mode
 * 0 places a Placeable at the sum of two packed offsets, and any other mode draws the content and
 * then a filled rectangle over it. The mode decides how target and paint are cast, so a wrong
 * pairing throws ClassCastException.
 */
package transition

import app.common.IntPacking
import drawscope.DrawPaint
import geometry.Offsets
import geometry.Sizes
import graphics.ColorBrush
import layers.LayerBlock
import layout.Placeable
import layout.PlacementScope
import node.NodeDrawScope
import unit.IntOffsets

internal class PlaceLambda(
    private val target: Any,
    private val offset: Long,
    private val size: Long,
    private val paint: Any,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> {
            val scope = value as PlacementScope
            val layer = offset
            val contentSize = size
            val placeable = target as Placeable
            val animatedOffset = paint as LayerBlock
            // Adds the upper and lower 32-bit halves separately, so halves (10, 20) plus (5, 7)
            // pack as (15, 27).
            val offsetBase = IntPacking.pack(
                (layer shr 32).toInt() + (contentSize shr 32).toInt(),
                (layer and 0xFFFFFFFF).toInt() + (contentSize and 0xFFFFFFFF).toInt(),
            )
            PlacementScope.prepareForPlacement(scope, placeable)
            placeable.placeAt(
                IntOffsets.plus(offsetBase, placeable.offsetCorrection),
                0f,
                animatedOffset
            )
            Unit
        }
        else -> {
            val drawScope = value as NodeDrawScope
            // Drawing the content first puts the rectangle on top of it.
            drawScope.drawContent()
            val paint = paint as DrawPaint
            val brush = target as ColorBrush
            val baseOffset = offset
            val size = size
            val canvas = drawScope.canvasDrawScope
            val canvasNode = canvas.drawParams.canvas
            canvasNode.drawRect(
                Offsets.getX(baseOffset),
                Offsets.getY(baseOffset),
                Offsets.getX(baseOffset) + Sizes.getWidth(size),
                Offsets.getY(baseOffset) + Sizes.getHeight(size),
                canvas.configurePaint(brush, paint, 1.0f, null, 3)
            )
            Unit
        }
    }
}
