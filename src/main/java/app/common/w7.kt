// ScreenContent's header mark (w7.b(size, filled, modifier, …) in compiled form): the app's mark as a
// plain placeholder, one solid circle of the given size, filled with the primary colour or outlined.
package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object w7 {
    @JvmStatic
    fun b(size: Int, filled: Boolean, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) = A0.emit(composer) {
        val shape = (if (defaults and 4 != 0) null else modifier) ?: Modifier
        val color = MaterialTheme.colorScheme.primary
        Box(shape.size(size.dp).let { if (filled) it.background(color, CircleShape) else it.border(2.dp, color, CircleShape) })
    }
}
