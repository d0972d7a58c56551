/*
 * Captures the pharmacy screen's inputs and, when invoked with a composer, forwards all of them to
 * PharmacyScreen.PharmacyContent.
 */
package app.ui2;

import app.core.UnitValue;
import app.data.PharmacyLookupResult;
import app.runtime.ComposeUpdater;
import androidx.compose.runtime.Composer;
import app.ui3.PharmacyScreen;

public final class ScanActionInvoker implements O5.e_2 {
    public final boolean showResult;
    public final boolean portuguese;
    public final PharmacyLookupResult result;
    public final boolean loading;
    public final String query;
    public final O5.a_2 onDismiss;
    public final O5.c_2 onSubmit;
    public final O5.a_2 onRetry;

    public ScanActionInvoker(boolean showResult, boolean portuguese, PharmacyLookupResult result, boolean loading, String query, O5.a_2 onDismiss, O5.c_2 onSubmit, O5.a_2 onRetry, int defaults) {
        this.showResult = showResult;
        this.portuguese = portuguese;
        this.result = result;
        this.loading = loading;
        this.query = query;
        this.onDismiss = onDismiss;
        this.onSubmit = onSubmit;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags given to PharmacyContent are derived from the fixed value 513 through
        // updateChangedFlags.
        int changedFlags = ComposeUpdater.updateChangedFlags(513);
        O5.c_2 submit = this.onSubmit;
        O5.a_2 retry = this.onRetry;
        // The callbacks go through unchanged, so PharmacyContent receives the same onDismiss,
        // onSubmit and onRetry objects that were given to the constructor.
        PharmacyScreen.PharmacyContent(this.showResult, this.portuguese, this.result, this.loading, this.query, this.onDismiss, submit, retry, composer, changedFlags);
        return UnitValue.VALUE;
    }
}
