// Readable names that some files give to material icons.
package glyphs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.ui.graphics.vector.ImageVector

object DefaultIcons { @JvmStatic val update: ImageVector get() = Icons.Outlined.SystemUpdate }
/**
 * Filled style here, unlike the outlined icons beside it.
 */
object QrScanIcon { @JvmStatic val icon: ImageVector get() = Icons.Filled.QrCodeScanner }
object ShareIcon { @JvmStatic val icon: ImageVector get() = Icons.Outlined.Share }
