package app.common;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;

/** Short (shrinker) name of isSystemInDarkTheme, in its compiled form. */
public final class p7 {
    private p7() {}

    public static boolean a(Composer composer) {
        return DarkThemeKt.isSystemInDarkTheme(composer, 0);
    }
}
