/*
 * Passes a Box's content alignment and its propagate-min-constraints flag to
 * BoxKt.maybeCachedBoxMeasurePolicy and hands back the policy it returns.
 */
package k0;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** maybeCachedBoxMeasurePolicy (published-internal), as a compiled-form Box calls it. */
public final class n_2 {
    private n_2() {}

    public static MeasurePolicy e(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
