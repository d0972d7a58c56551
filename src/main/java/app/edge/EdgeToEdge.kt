// Readable names for androidx.activity's edge-to-edge pieces: SystemBarStyle (auto), the default
// dark-mode detector, the default scrims and the per-SDK stylers EdgeToEdgeBase/Api26/28/29/30.
package app.edge

import android.content.res.Resources
import androidx.activity.EdgeToEdgeStylers
import app.ui3.EdgeStyler

fun SystemBarStyle(lightScrim: Int, darkScrim: Int, detectDarkMode: (Resources) -> Boolean): androidx.activity.SystemBarStyle =
    androidx.activity.SystemBarStyle.auto(lightScrim, darkScrim, detectDarkMode)

object DefaultDetectDarkMode {
    @JvmField val detector: (Resources) -> Boolean = EdgeToEdgeStylers.defaultDetectDarkMode()
}

object ScrimColors {
    @JvmField val LIGHT_SCRIM = EdgeToEdgeStylers.lightScrim()
    @JvmField val DARK_SCRIM = EdgeToEdgeStylers.darkScrim()
}

class StylerBase : EdgeStyler(EdgeToEdgeStylers.base())
class StylerApi26 : EdgeStyler(EdgeToEdgeStylers.api26())
class StylerApi28 : EdgeStyler(EdgeToEdgeStylers.api28())
class StylerApi29 : EdgeStyler(EdgeToEdgeStylers.api29())
class StylerApi30 : EdgeStyler(EdgeToEdgeStylers.api30())
