// Short (shrinker) name for material3's dark colour tokens that a hand-built ColorScheme reuses:
// inverseOnSurface (a), inversePrimary (b), inverseSurface (c), scrim (d), surfaceBright (e),
// surfaceDim (f), read from darkColorScheme()'s defaults as packed colours.
package C0

import androidx.compose.material3.darkColorScheme

object a_2 {
    private val dark = darkColorScheme()
    @JvmField val a: Long = dark.inverseOnSurface.value.toLong()
    @JvmField val b: Long = dark.inversePrimary.value.toLong()
    @JvmField val c: Long = dark.inverseSurface.value.toLong()
    @JvmField val d: Long = dark.scrim.value.toLong()
    @JvmField val e: Long = dark.surfaceBright.value.toLong()
    @JvmField val f: Long = dark.surfaceDim.value.toLong()
}
