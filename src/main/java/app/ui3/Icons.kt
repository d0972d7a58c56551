// Short (shrinker) names, placed in this package, of material-icons getters (a() returns the
// icon) and of icon caches (field a holds a vector that its caller builds once). The icons are
// chosen by what each call site shows.
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.DocumentScanner
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.LocalHospital
import androidx.compose.material.icons.outlined.Medication
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.ui.graphics.vector.ImageVector

/** Check circle: a verified record, the chosen workspace, no allergies. */
object q4_2 { @JvmStatic fun a(): ImageVector = Icons.Outlined.CheckCircle }
/** Edit, on the outlined icon action. */
object x4_2 { @JvmStatic fun a(): ImageVector = Icons.Outlined.Edit }
/** Chevron up (expanded). */
object y4_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.ExpandLess }
/** Chevron down (collapsed). */
object z4_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.ExpandMore }
/** Camera, on the photo buttons. */
object p4_2 { @JvmStatic fun a(): ImageVector = Icons.Outlined.PhotoCamera }
/** Medication, on the prescription actions. */
object u4_2 { @JvmStatic fun a(): ImageVector = Icons.Outlined.Medication }
/** Hospital, on the referral actions. */
object F4_2 { @JvmStatic fun a(): ImageVector = Icons.Outlined.LocalHospital }
/** Swap, on "change patient". */
object s4_2 { @JvmStatic fun a(): ImageVector = Icons.Outlined.SwapHoriz }
/** Alert outline, on the offline and microphone banners. */
object t4_2 { @JvmStatic fun a(): ImageVector = Icons.Outlined.ErrorOutline }
/** Document scanner, on the scan-ID row. */
object r4 { @JvmStatic fun a(): ImageVector = Icons.Outlined.DocumentScanner }

/** Caches of vectors built by their callers: Badge, Dns, OpenInNew, Login, DoneAll. */
object l4_2 { @JvmField var a: ImageVector? = null }
object v4_2 { @JvmField var a: ImageVector? = null }
object S3_2 { @JvmField var a: ImageVector? = null }
object R3_2 { @JvmField var a: ImageVector? = null }
object w4_2 { @JvmField var a: ImageVector? = null }
