// Readable names that some files give to material icons.
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.outlined.LocalPharmacy
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * AlertIcon is the one object in this file read through a function, get(), rather than an icon
 * property.
 */
object AlertIcon { @JvmStatic fun get(): ImageVector = Icons.Outlined.WarningAmber }
/**
 * The auto-mirrored arrow flips in right-to-left layouts, so it points forward in either reading
 * direction.
 */
object ForwardIcon { @JvmStatic val icon: ImageVector get() = Icons.AutoMirrored.Filled.ArrowForward }
object PharmacyIcon { @JvmStatic val icon: ImageVector get() = Icons.Outlined.LocalPharmacy }
object SwitchWorkspaceIcon { @JvmStatic val icon: ImageVector get() = Icons.Outlined.SwapHoriz }
