// The readable name app.ui3.EdgeStyler stands for androidx.activity's EdgeToEdgeImpl (setUp =
// applyStyles, adjustLayoutInDisplayCutoutMode = adjustWindow); each styler hands on to the
// library's own (androidx.activity.EdgeToEdgeStylers).
package app.ui3

import android.view.View
import android.view.Window
import androidx.activity.EdgeToEdgeStylers
import androidx.activity.SystemBarStyle

open class EdgeStyler(private val impl: Any) {
    fun applyStyles(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    ) = EdgeToEdgeStylers.setUp(impl, statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark)

    fun adjustWindow(window: Window) = EdgeToEdgeStylers.adjustLayoutInDisplayCutoutMode(impl, window)
}
