// R8 merged several library classes into A2.b0_2 (kind is the merged class's role id).
// In the icon code it is a PathBuilder: each call appends one PathNode to [c], as PathBuilder
// does. In the SDK's header interceptor it is the okhttp3.Headers.Builder of a request builder
// (s = removeAll).
package A2

import androidx.compose.ui.graphics.vector.PathNode
import okhttp3.Request

class b0_2 @JvmOverloads constructor(@JvmField val kind: Int = 0) {
    private var requestBuilder: Request.Builder? = null

    constructor(requestBuilder: Request.Builder) : this(-1) {
        this.requestBuilder = requestBuilder
    }

    fun s(name: String): b0_2 = apply { requestBuilder!!.removeHeader(name) }

    @JvmField var c: MutableList<Any?> = ArrayList()

    private fun add(node: PathNode) = apply { c.add(node) }

    fun p(x: Float, y: Float) = add(PathNode.MoveTo(x, y))
    fun n(x: Float, y: Float) = add(PathNode.LineTo(x, y))
    fun o(dx: Float, dy: Float) = add(PathNode.RelativeLineTo(dx, dy))
    fun l(x: Float) = add(PathNode.HorizontalTo(x))
    fun m(dx: Float) = add(PathNode.RelativeHorizontalTo(dx))
    fun v(y: Float) = add(PathNode.VerticalTo(y))
    fun w(dy: Float) = add(PathNode.RelativeVerticalTo(dy))
    fun h(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add(PathNode.CurveTo(x1, y1, x2, y2, x3, y3))
    fun i(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
        add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3))
    fun q(x1: Float, y1: Float, x2: Float, y2: Float) = add(PathNode.ReflectiveCurveTo(x1, y1, x2, y2))
    fun r(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = add(PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2))
    fun f() = add(PathNode.Close)
}
