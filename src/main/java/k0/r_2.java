/*
 * One static method passes a vertical arrangement, a horizontal alignment, the current composer
 * and its changed mask to ColumnKt.columnMeasurePolicy and returns the measure policy it gives;
 * nothing else lives here.
 */
package k0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** columnMeasurePolicy (published-internal), as a compiled-form Column calls it. */
public final class r_2 {
    private r_2() {}

    public static MeasurePolicy a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
