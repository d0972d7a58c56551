/*
 * Function2 taking a Composer and an Integer that draws one order item through
 * ConsultScreensKt.renderOrderItem. The constructor captures every value that call needs in final
 * fields, and each invoke replays the call with those same values. No state changes between calls.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.common.ConsultScreensKt;
import app.data.ConditionProposal;
import app.strings.AppStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CaptureRunInvoker implements Function2 {
    /**
     * Set once in the constructor and never reassigned, so repeated invokes always render
     * identical inputs.
     */
    public final ConditionProposal host;
    public final boolean flag;
    public final AppStrings state;
    public final String label;
    public final boolean enabled;
    public final Function0 onSuccess;
    public final Function0 onFailure;

    public CaptureRunInvoker(ConditionProposal host, boolean flag, AppStrings state, String label,
                             boolean enabled, Function0 onSuccess, Function0 onFailure, int extraFlags) {
        this.host = host;
        this.flag = flag;
        this.state = state;
        this.label = label;
        this.enabled = enabled;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        // The flags handed to the render call come from
        // RecomposeScopeImplKt.updateChangedFlags(1), not from the Integer argument.
        changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ConditionProposal host = this.host;
        boolean flag = this.flag;
        AppStrings state = this.state;
        String label = this.label;
        boolean enabled = this.enabled;
        Function0 onSuccess = this.onSuccess;
        Function0 onFailure = this.onFailure;
        // Values go in constructor order, with the Composer and flags appended last. onSuccess and
        // onFailure share the Function0 type, so swapping them still compiles.
        ConsultScreensKt.renderOrderItem(host, flag, state, label, enabled, onSuccess, onFailure, composer, changed);
        return Unit.INSTANCE;
    }
}
