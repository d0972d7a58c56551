/*
 * Function0 that first sets textState to the empty string and then passes the captured
 * PatientSummary to onReset. Because the text is cleared first, anything onReset reads from
 * textState is already empty.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.data.PatientSummary;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetFieldAction implements Function0 {
    public final Function1 onReset;
    public final PatientSummary launcher;
    public final MutableState textState;

    public ResetFieldAction(Function1 onReset, PatientSummary launcher, MutableState textState) {
        this.onReset = onReset;
        this.launcher = launcher;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        textState.setValue("");
        onReset.invoke(launcher);
        return Unit.INSTANCE;
    }
}
