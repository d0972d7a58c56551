package P0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/** Short name of materializeModifier (published-internal in compose-ui), as a compiled-form Layout calls it. */
public final class a_2 {
    private a_2() {}

    public static Modifier c(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
