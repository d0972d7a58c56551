/*
 * A single function type whose behavior is chosen by a private kind, reached only through the five
 * preset instances in the companion.
 */
package transition

import animation.ChapterGroup
import animation.Vector4
import colorspace.ColorSpaces
import graphics.ColorValue

internal class TransitionMapper private constructor(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> value as Boolean
        1 -> {
            val c = value as ColorValue
            // Converts the color into the animation color space and packs alpha, red, green and
            // blue into a Vector4 in that order.
            val converted = ColorValue.convert(c.packedValue, ColorSpaces.animationSpace)
            Vector4(
                ColorValue.alpha(converted),
                ColorValue.red(converted),
                ColorValue.green(converted),
                ColorValue.blue(converted)
            )
        }
        // Requires a Number, or the cast throws, and always yields 0.
        2 -> {
            (value as Number).toInt()
            0
        }
        3 -> {
            (value as Number).toInt()
            0
        }
        else -> {
            value as ChapterGroup
            DefaultSpecs.standard
        }
    }

    companion object {
        val ALPHA_FROM_STATE = TransitionMapper(0)
        val SIZE_FROM_STATE = TransitionMapper(1)
        val OFFSET_FROM_STATE = TransitionMapper(2)
        val TEXT_FROM_STATE = TransitionMapper(3)
        val SCALE_FROM_STATE = TransitionMapper(4)
    }
}
