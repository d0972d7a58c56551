// Invented readable name for Modifier.Companion, the empty modifier.
package app.modifier

import androidx.compose.ui.Modifier

object ModifierChain {
    @JvmField val EMPTY: Modifier = Modifier
}
