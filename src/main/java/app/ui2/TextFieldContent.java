/*
 * Stores the arguments for AppComposables.showLabeledField and calls it again with them each time
 * it is invoked with a composer.
 */
package app.ui2;

import app.common.AppComposables;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TextFieldContent implements O5.e_2 {
    public final String title;
    public final String subtitle;
    public final O5.c_2 onValueChange;
    public final Modifier modifier;
    public final int changeFlags;


    public TextFieldContent(String title, String subtitle, O5.c_2 onValueChange, Modifier modifier, int changeFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        // Used in the call below, where it is ORed with 1 before going through D0.d_2.T; a stored
        // 0 is passed in as 1, and 6 as 7.
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed value given to invoke is unboxed and dropped; only the stored flags reach
        // the call.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        AppComposables.showLabeledField(this.title, this.subtitle, this.onValueChange, this.modifier, composer, D0.d_2.T(this.changeFlags | 1));
        return kotlin.Unit.INSTANCE;
    }

}
