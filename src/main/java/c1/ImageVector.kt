// Short (shrinker) names for androidx.compose.ui.graphics.vector: ImageVector, its Builder as the
// material icons use it (24 dp, viewport 24), and the path nodes that icon code lists.
package c1

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

typealias e_2 = ImageVector

/** DefaultFillType. */
object A_2 {
    @JvmField val a: Int = PathFillType.NonZero.hashCode()
}

/** ImageVector.Builder for a material icon: [a] adds a filled path, [b] builds. */
class d_2(name: String, autoMirror: Boolean) {
    @JvmField val builder = ImageVector.Builder(
        name = name, defaultWidth = 24.dp, defaultHeight = 24.dp,
        viewportWidth = 24f, viewportHeight = 24f, autoMirror = autoMirror,
    )

    fun b(): ImageVector = builder.build()

    companion object {
        /** Adds a path of [nodes] (PathNodes or the short-named nodes below) filled with [fill]. */
        @JvmStatic
        fun a(builder: d_2, nodes: List<*>, fill: Any) {
            builder.builder.addPath(
                pathData = nodes.map { (it as? Node)?.node ?: it as PathNode },
                fill = (fill as? W0.X_2)?.brush ?: fill as Brush,
            )
        }
    }
}

/** A path node under its short class name. */
abstract class Node(@JvmField val node: PathNode)

class l_2(x: Float, y: Float) : Node(PathNode.MoveTo(x, y))
class r_2(dx: Float, dy: Float) : Node(PathNode.RelativeMoveTo(dx, dy))
class p_2(dx: Float) : Node(PathNode.RelativeHorizontalTo(dx))
class t_2(dy: Float) : Node(PathNode.RelativeVerticalTo(dy))
class q_2(dx: Float, dy: Float) : Node(PathNode.RelativeLineTo(dx, dy))

/** A relative arc as circle icons draw it: both flags set, ending [dx] across. */
class n_2(rx: Float, ry: Float, dx: Float) :
    Node(PathNode.RelativeArcTo(rx, ry, 0f, isMoreThanHalf = true, isPositiveArc = true, arcStartDx = dx, arcStartDy = 0f))

/** PathNode.Close. */
object h_2 {
    @JvmField val b: PathNode = PathNode.Close
}
