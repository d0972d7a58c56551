// Invented readable names for Compose runtime pieces: ComposerDefaults.EMPTY is Composer.Empty,
// ComposeUpdater.updateChangedFlags the restart flags update.
package app.runtime

import androidx.compose.runtime.Composer

object ComposerDefaults {
    @JvmField val EMPTY: Any? = Composer.Empty
}

object ComposeUpdater {
    @JvmStatic fun updateChangedFlags(flags: Int): Int = D0.d_2.T(flags)
}
