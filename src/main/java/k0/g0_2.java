/*
 * Gives Java callers one static entry that hands a horizontal arrangement, a vertical alignment,
 * the current composer and its changed mask to RowKt.rowMeasurePolicy and returns that policy.
 */
package k0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** rowMeasurePolicy (published-internal), as a compiled-form Row calls it. */
public final class g0_2 {
    /**
     * No instances; the class only holds the static forwarder.
     */
    private g0_2() {}

    public static MeasurePolicy b(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
