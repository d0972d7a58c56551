// Short (shrinker) names for material3's ColorScheme (K_2), Typography (I2_2) and
// SnackbarHostState (m2_2), with the members that callers read by short name. Colours are read
// as packed Longs, as the compiled form passes them.
@file:JvmName("Theme")

package A0

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.text.TextStyle

/**
 * These aliases let callers name the material3 types by short names and add no behaviour of their
 * own.
 */
typealias K_2 = ColorScheme
typealias I2_2 = Typography
typealias m2_2 = SnackbarHostState

/**
 * Each property returns one scheme colour as a packed Long, the form the wrappers' colour
 * parameters take and that color turns back into a Color.
 */
val ColorScheme.a: Long get() = primary.packed()
val ColorScheme.b: Long get() = onPrimary.packed()
val ColorScheme.c: Long get() = primaryContainer.packed()
/**
 * Same colour as c, under a second name.
 */
val ColorScheme.c_3: Long get() = primaryContainer.packed()
val ColorScheme.d: Long get() = onPrimaryContainer.packed()
val ColorScheme.n: Long get() = background.packed()
val ColorScheme.p: Long get() = surface.packed()
val ColorScheme.q: Long get() = onSurface.packed()
val ColorScheme.r: Long get() = surfaceVariant.packed()
val ColorScheme.s: Long get() = onSurfaceVariant.packed()
/**
 * JvmName avoids a clash: as a file-level extension, A would get the JVM getter getA, which a
 * already has; Java callers reach it as Theme.outline(scheme).
 */
@get:JvmName("outline")
val ColorScheme.A: Long get() = outline.packed()
/**
 * For the same reason, B would clash with b over getB.
 */
@get:JvmName("outlineVariant")
val ColorScheme.B: Long get() = outlineVariant.packed()

/**
 * These return the material3 text styles unchanged; their JVM getters differ from the ColorScheme
 * getters of the same letter by receiver type, as with the two getN methods.
 */
val Typography.f: TextStyle get() = headlineSmall
val Typography.g: TextStyle get() = titleLarge
val Typography.h: TextStyle get() = titleMedium
val Typography.i: TextStyle get() = titleSmall
val Typography.k: TextStyle get() = bodyMedium
val Typography.l: TextStyle get() = bodySmall
val Typography.m: TextStyle get() = labelLarge
val Typography.n: TextStyle get() = labelMedium
val Typography.o: TextStyle get() = labelSmall

/** ColorScheme(...) from its 36 colours in constructor order. */
fun K_2(
    primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, inversePrimary: Long,
    secondary: Long, onSecondary: Long, secondaryContainer: Long, onSecondaryContainer: Long, tertiary: Long,
    onTertiary: Long, tertiaryContainer: Long, onTertiaryContainer: Long, background: Long, onBackground: Long,
    surface: Long, onSurface: Long, surfaceVariant: Long, onSurfaceVariant: Long, surfaceTint: Long,
    inverseSurface: Long, inverseOnSurface: Long, error: Long, onError: Long, errorContainer: Long,
    onErrorContainer: Long, outline: Long, outlineVariant: Long, scrim: Long, surfaceBright: Long, surfaceDim: Long,
    surfaceContainer: Long, surfaceContainerHigh: Long, surfaceContainerHighest: Long, surfaceContainerLow: Long,
    surfaceContainerLowest: Long,
): ColorScheme = ColorScheme(
    color(primary), color(onPrimary), color(primaryContainer), color(onPrimaryContainer), color(inversePrimary),
    color(secondary), color(onSecondary), color(secondaryContainer), color(onSecondaryContainer), color(tertiary),
    color(onTertiary), color(tertiaryContainer), color(onTertiaryContainer), color(background), color(onBackground),
    color(surface), color(onSurface), color(surfaceVariant), color(onSurfaceVariant), color(surfaceTint),
    color(inverseSurface), color(inverseOnSurface), color(error), color(onError), color(errorContainer),
    color(onErrorContainer), color(outline), color(outlineVariant), color(scrim), color(surfaceBright),
    color(surfaceDim), color(surfaceContainer), color(surfaceContainerHigh), color(surfaceContainerHighest),
    color(surfaceContainerLow), color(surfaceContainerLowest),
)

/** Typography(...) through its synthetic default constructor, as Java calls it: the given styles
 *  (TextStyles or w1.K_2 holders) fill, in order, the parameters (displayLarge ... labelSmall)
 *  whose bits are clear in the mask that comes last. */
fun I2_2(vararg args: Any): Typography {
    // The mask is the last argument and must be an Int; every argument before it is a style.
    val defaults = args.last() as Int
    // Each style is either a TextStyle or an object whose style property supplies one; any other
    // argument makes the cast throw.
    val styles = args.dropLast(1).map { (it as? w1.K_2)?.style ?: it as TextStyle }
    // Default Typography, whose styles fill every slot whose mask bit is set.
    val base = Typography()
    val all = mutableListOf(
        base.displayLarge, base.displayMedium, base.displaySmall, base.headlineLarge, base.headlineMedium,
        base.headlineSmall, base.titleLarge, base.titleMedium, base.titleSmall, base.bodyLarge, base.bodyMedium,
        base.bodySmall, base.labelLarge, base.labelMedium, base.labelSmall,
    )
    // Clear bits take the next given style in order: with mask 0x7F9F, only bits 5 and 6 are
    // clear, so two styles replace headlineSmall and titleLarge. There must be one style for each
    // clear bit among bits 0 to 14; fewer throws IndexOutOfBoundsException, and extra ones are
    // ignored.
    var next = 0
    for (index in all.indices) if (!defaults.isDefault(index)) all[index] = styles[next++]
    // Positional call: the list order above must match the constructor's parameter order, with
    // displayLarge first and labelSmall last.
    return Typography(
        all[0], all[1], all[2], all[3], all[4], all[5], all[6], all[7], all[8], all[9], all[10], all[11],
        all[12], all[13], all[14],
    )
}

/**
 * Builds a light scheme from partial colours; N_2.e supplies them as a 29-element array.
 */
object ColorSchemes {
    /** lightColorScheme with [given] colours for the parameters (function order) whose bits are clear. */
    @JvmStatic
    fun light(given: LongArray, defaults: Int, defaults1: Int): ColorScheme {
        // The library's light defaults supply each slot whose bit is set; surfaceTint is corrected
        // afterwards so that it can follow a given primary.
        val base = lightColorScheme()
        // The positional call at the end passes these in this order, so the order must match
        // lightColorScheme's parameters, with surfaceDim last; they are packed so that given Longs
        // can be dropped in before one conversion back at the call.
        val colors = listOf(
            base.primary, base.onPrimary, base.primaryContainer, base.onPrimaryContainer, base.inversePrimary,
            base.secondary, base.onSecondary, base.secondaryContainer, base.onSecondaryContainer, base.tertiary,
            base.onTertiary, base.tertiaryContainer, base.onTertiaryContainer, base.background, base.onBackground,
            base.surface, base.onSurface, base.surfaceVariant, base.onSurfaceVariant, base.surfaceTint,
            base.inverseSurface, base.inverseOnSurface, base.error, base.onError, base.errorContainer,
            base.onErrorContainer, base.outline, base.outlineVariant, base.scrim, base.surfaceBright,
            base.surfaceContainer, base.surfaceContainerHigh, base.surfaceContainerHighest, base.surfaceContainerLow,
            base.surfaceContainerLowest, base.surfaceDim,
        ).map { it.packed() }.toMutableList()
        var next = 0
        for (index in colors.indices) {
            // Thirty-six slots need two masks: slots 0 to 31 use defaults and the rest use
            // defaults1 shifted down, so slot 33 reads defaults1 bit 1. Given colours are consumed
            // in order, one per clear bit, and more clear bits than entries in given throws
            // ArrayIndexOutOfBoundsException.
            val isDefault = if (index < 32) defaults.isDefault(index) else defaults1.isDefault(index - 32)
            if (!isDefault) colors[index] = given[next++]
        }
        // surfaceTint defaults to the primary colour.
        if (defaults.isDefault(19)) colors[19] = colors[0]
        val c = colors
        // The arguments are positional, so c[29] to c[35] must stay in the list order above.
        return lightColorScheme(
            color(c[0]), color(c[1]), color(c[2]), color(c[3]), color(c[4]), color(c[5]), color(c[6]), color(c[7]),
            color(c[8]), color(c[9]), color(c[10]), color(c[11]), color(c[12]), color(c[13]), color(c[14]),
            color(c[15]), color(c[16]), color(c[17]), color(c[18]), color(c[19]), color(c[20]), color(c[21]),
            color(c[22]), color(c[23]), color(c[24]), color(c[25]), color(c[26]), color(c[27]), color(c[28]),
            color(c[29]), color(c[30]), color(c[31]), color(c[32]), color(c[33]), color(c[34]), color(c[35]),
        )
    }
}
