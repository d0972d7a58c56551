/*
 * Function0 with two separate behaviors chosen by mode. Mode 0 treats target as a Function1 and
 * passes it ConnectorRegistry.demoMz when flag is true, or demoZa when flag is false. Any other
 * mode treats target as a View, finds its Activity's window, and sets the status bar and
 * navigation bar icon appearance from flag.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import connector.WorkspaceProfile;
import connector.ConnectorRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WindowInsetsAction implements Function0 {
    public final int mode;
    /**
     * Typed Object because its meaning depends on mode: a Function1 in mode 0 and a View
     * otherwise. A mismatch throws ClassCastException at the cast.
     */
    public final Object target;
    public final boolean flag;

    public WindowInsetsAction(Object target, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                WorkspaceProfile profile = this.flag ? ConnectorRegistry.demoMz : ConnectorRegistry.demoZa;
                ((Function1) target).invoke(profile);
                return Unit.INSTANCE;

            default:
                View view = (View) target;
                Context ctx = view.getContext();
                // Only a Context that is itself an Activity is used; a wrapping Context yields
                // null, and the method then returns without changing anything.
                Activity activity = ctx instanceof Activity ? (Activity) ctx : null;
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // The controller implementation for the running API level.
                        View statusWrapper = view;
                        int statusSdk = Build.VERSION.SDK_INT;
                        WindowInsetsControllerCompat statusController = WindowCompat.getInsetsController(window, statusWrapper);
                        // Light bar appearance means dark icons. Passing !flag means flag true
                        // gives light icons and flag false gives dark icons.
                        boolean useDark = !flag;
                        statusController.setAppearanceLightStatusBars(useDark);
                        View navWrapper = view;
                        int navSdk = Build.VERSION.SDK_INT;
                        WindowInsetsControllerCompat navController = WindowCompat.getInsetsController(window, navWrapper);
                        // Both bars receive the same value, so status bar and navigation bar icons
                        // always match.
                        navController.setAppearanceLightNavigationBars(useDark);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
