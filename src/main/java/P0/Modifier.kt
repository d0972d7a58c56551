// Short (shrinker) names for androidx.compose.ui's Modifier and Alignment.
package P0

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

typealias p_2 = Modifier
typealias o_2 = Modifier.Node

/** Modifier.Companion, the empty modifier. */
object m_2 {
    /**
     * The companion object is itself the empty Modifier, so a chain built with d can start from a.
     */
    @JvmField val a: Modifier = Modifier
}

/** Alignment.Companion. */
object b_2 {
    @JvmField val c: Alignment = Alignment.TopStart
    @JvmField val M: Alignment = Alignment.Center
    /**
     * The Vertical values place a Row's children and the Horizontal ones a Column's children.
     */
    @JvmField val Z: Alignment.Vertical = Alignment.Top
    @JvmField val a0: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val c0: Alignment.Horizontal = Alignment.Start
    @JvmField val d0: Alignment.Horizontal = Alignment.CenterHorizontally
}

/** Modifier.then. */
fun Modifier.d(other: Modifier): Modifier = then(other)
