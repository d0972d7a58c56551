/*
 * Calls AppComposables.showVitalsForm again with the stored UI state, strings and two callbacks
 * each time it is invoked with a composer; the changed value passed to invoke is unboxed but not
 * used.
 */
package app.ui2;

import app.common.AppComposables;
import app.strings.AppStrings;
import app.clinic.AppUiState;
import androidx.compose.runtime.Composer;

public final class SaveActionContent implements O5.e_2 {
    public final AppUiState context;
    public final AppStrings resources;
    public final O5.c_2 onClick;
    public final O5.f_2 onDismiss;


    /**
     * The flags argument is not stored; invoke passes D0.d_2.T(1) in its place every time.
     */
    public SaveActionContent(AppUiState uiState, AppStrings strings, O5.c_2 onClick, O5.f_2 onDismiss, int flags) {
        this.context = uiState;
        this.resources = strings;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        AppComposables.showVitalsForm(this.context, this.resources, this.onClick, this.onDismiss, composer, D0.d_2.T(1));
        return kotlin.Unit.INSTANCE;
    }

}
