/*
 * Function2 that, given a Composer and an Integer, draws ConsultScreensKt.renderStepIndicator from
 * the list and count captured at construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.common.ConsultScreensKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListCaptureInvoker implements Function2 {
    public final List items;
    public final int count;

    public ListCaptureInvoker(List items, int count, int extraFlags) {
        this.items = items;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        // The flags passed on are always updateChangedFlags(1), not the Integer argument.
        changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ConsultScreensKt.renderStepIndicator(items, count, composer, changed);
        return Unit.INSTANCE;
    }
}
