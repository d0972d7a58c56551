/*
 * Reaches androidx.activity's edge-to-edge pieces that the library keeps to its own package
 * (EdgeToEdge.kt: the per-SDK stylers, the default scrims and SystemBarStyle's default dark-mode
 * detector), for the app's readable names app.ui3.EdgeStyler and app.edge.*.
 */
package androidx.activity;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import kotlin.jvm.functions.Function1;

public final class EdgeToEdgeStylers {
    private EdgeToEdgeStylers() {}

    public static Object base() { return new EdgeToEdgeBase(); }
    public static Object api26() { return new EdgeToEdgeApi26(); }
    public static Object api28() { return new EdgeToEdgeApi28(); }
    public static Object api29() { return new EdgeToEdgeApi29(); }
    public static Object api30() { return new EdgeToEdgeApi30(); }

    public static void setUp(Object impl, SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle,
            Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        ((EdgeToEdgeImpl) impl).setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
    }

    public static void adjustLayoutInDisplayCutoutMode(Object impl, Window window) {
        ((EdgeToEdgeImpl) impl).adjustLayoutInDisplayCutoutMode(window);
    }

    public static int lightScrim() { return EdgeToEdge.getDefaultLightScrim(); }
    public static int darkScrim() { return EdgeToEdge.getDefaultDarkScrim(); }

    public static Function1<Resources, Boolean> defaultDetectDarkMode() {
        return SystemBarStyle.Companion.auto(0, 0).getDetectDarkMode$activity_release();
    }
}
