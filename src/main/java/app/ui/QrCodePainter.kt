package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.google.zxing.common.BitMatrix

/**
 * Draws a QR code bit matrix into a Compose draw scope.
 */
class QrCodePainter(
    private val matrix: BitMatrix?,
    private val color: Color,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // A null matrix draws nothing and leaves the canvas untouched.
        val qrMatrix = matrix ?: return
        // coerceAtLeast(1) keeps the divisors below from being zero.
        val width = qrMatrix.width.coerceAtLeast(1)
        val height = qrMatrix.height.coerceAtLeast(1)

        // Each axis is scaled on its own. For example, 300px over 25 modules gives 12px cells.
        val dotWidth = scope.size.width / width
        val dotHeight = scope.size.height / height

        for (y in 0 until height) {
            for (x in 0 until width) {
                if (qrMatrix.get(x, y)) {
                    // Each dot is drawn 0.4px larger than its cell so neighbouring dots overlap.
                    scope.drawRect(
                        color = color,
                        topLeft = Offset(dotWidth * x, dotHeight * y),
                        size = Size(dotWidth + 0.4F, dotHeight + 0.4F),
                    )
                }
            }
        }
    }
}
