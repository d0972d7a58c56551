// Short (shrinker) names of material-icons getters (a() returns the icon) and of one icon cache
// (Y_2, whose field a holds the Outlined.VerifiedUser vector that its caller builds). The icons
// are chosen by what each call site shows.
package x3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.ui.graphics.vector.ImageVector

/** Search, on the submit-ID button. */
object T_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Search }
/** Send, on the text icon button. */
object Q { @JvmStatic fun a(): ImageVector = Icons.AutoMirrored.Filled.Send }
/** QR code scanner, beside the "QR" labels. */
object O_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.QrCodeScanner }
/** Microphone, on the icon action button. */
object K_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Mic }
/** Document, on the eScript chip. */
object U_2 { @JvmStatic fun a(): ImageVector = Icons.Outlined.Description }
/** Refresh, on the "Check" button. */
object W_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Refresh }
/** Warning, on allergy and findings rows. */
object Z_2 { @JvmStatic fun a(): ImageVector = Icons.Outlined.WarningAmber }
/** Cache of the Outlined.VerifiedUser vector. */
object Y_2 { @JvmField var a: ImageVector? = null }
