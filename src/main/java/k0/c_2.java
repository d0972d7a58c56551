/*
 * Two static Java shortcuts: a places a Spacer with the given modifier, and i adds navigation-bar
 * inset padding to a modifier.
 */
package k0;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Spacer (a) and navigationBarsPadding (i). */
public final class c_2 {
    private c_2() {}

    public static void a(Composer composer, Modifier modifier) {
        // A changed mask of 0 leaves Compose to compare the modifier itself.
        SpacerKt.Spacer(modifier, composer, 0);
    }

    public static Modifier i(Modifier modifier) {
        return WindowInsetsPadding_androidKt.navigationBarsPadding(modifier);
    }
}
