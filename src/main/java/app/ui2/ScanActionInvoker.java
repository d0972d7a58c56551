package app.ui2;

import app.core.UnitValue;
import app.data.PharmacyLookupResult;
import app.functions.ComposeFunction0;
import app.functions.ComposeFunction1;
import app.functions.ComposeFunction2;
import app.runtime.ComposeUpdater;
import app.runtime.ComposerHandle;
import app.ui3.PharmacyScreen;

/**
 * Composable lambda that forwards every captured value to PharmacyScreen.PharmacyContent and
 * returns UnitValue.
 */
public final class ScanActionInvoker implements ComposeFunction2 {
    public final boolean showResult;
    public final boolean portuguese;
    public final PharmacyLookupResult result;
    public final boolean loading;
    public final String query;
    public final ComposeFunction0 onDismiss;
    public final ComposeFunction1 onSubmit;
    public final ComposeFunction0 onRetry;

    public ScanActionInvoker(boolean showResult, boolean portuguese, PharmacyLookupResult result, boolean loading, String query, ComposeFunction0 onDismiss, ComposeFunction1 onSubmit, ComposeFunction0 onRetry, int defaults) {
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
        ComposerHandle composer = (ComposerHandle) obj;
        // The changed flags are always derived from the fixed value 513; the obj2 argument is
        // never read.
        int changedFlags = ComposeUpdater.updateChangedFlags(513);
        ComposeFunction1 submit = this.onSubmit;
        ComposeFunction0 retry = this.onRetry;
        PharmacyScreen.PharmacyContent(this.showResult, this.portuguese, this.result, this.loading, this.query, this.onDismiss, submit, retry, composer, changedFlags);
        return UnitValue.VALUE;
    }
}
