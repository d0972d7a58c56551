/*
 * Stores every argument for PatientHistoryScreen.PatientHistoryContent and repeats that call each
 * time it is invoked with a composer, so the screen can be composed again with the same inputs.
 * The changed value passed to invoke is unboxed but not used.
 */
package app.ui2;

import app.ui3.PatientHistoryScreen;
import app.data.PatientLookupResult;
import androidx.compose.runtime.Composer;

public final class ContentLayoutContent implements O5.e_2 {
    public final PatientLookupResult layoutConfig;
    public final boolean enabled;
    public final boolean visible;
    public final boolean readOnly;
    public final O5.a_2 onDismiss;
    public final O5.a_2 onNext;
    public final O5.a_2 onPrevious;
    public final O5.a_2 onReset;
    /**
     * Both ints are kept only to be forwarded on each invoke.
     */
    public final int titleRes;
    public final int subtitleRes;


    public ContentLayoutContent(PatientLookupResult layoutConfig, boolean enabled, boolean visible, boolean readOnly, O5.a_2 onDismiss, O5.a_2 onNext, O5.a_2 onPrevious, O5.a_2 onReset, int titleRes, int subtitleRes) {
        this.layoutConfig = layoutConfig;
        this.enabled = enabled;
        this.visible = visible;
        this.readOnly = readOnly;
        this.onDismiss = onDismiss;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onReset = onReset;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // titleRes is ORed with 1 before going through D0.d_2.T into the slot after the composer,
        // so a stored 0 arrives there as 1; subtitleRes goes last unchanged.
        PatientHistoryScreen.PatientHistoryContent(this.layoutConfig, this.enabled, this.visible, this.readOnly, this.onDismiss, this.onNext, this.onPrevious, this.onReset, composer, D0.d_2.T(this.titleRes | 1), this.subtitleRes);
        return kotlin.Unit.INSTANCE;
    }

}
