// Readable names that some files give to material icons: Icons.icon() (refresh, for "check
// now"), a placeholder avatar and a trailing chevron.
package app.icons

import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.Person
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons as MaterialIcons

object Icons { @JvmStatic fun icon(): ImageVector = MaterialIcons.Filled.Refresh }

val PlaceholderIcon: ImageVector get() = MaterialIcons.Outlined.Person
val TrailingIcon: ImageVector get() = MaterialIcons.AutoMirrored.Filled.KeyboardArrowRight
