/*
 * Function2 that draws a chip through ConsultScreensKt.renderChip, using a tag, an ImageVector,
 * two booleans and a click action captured at construction, plus caller flags that feed the change
 * mask.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.common.ConsultScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ToggleInvoker implements Function2 {
    public final String tag;
    public final ImageVector listener;
    public final boolean enabled;
    public final boolean visible;
    public final Function0 action;
    /**
     * Extra bits merged into the change flags on every invoke.
     */
    public final int flags;

    public ToggleInvoker(String tag, ImageVector listener, boolean enabled, boolean visible, Function0 action, int flags) {
        this.tag = tag;
        this.listener = listener;
        this.enabled = enabled;
        this.visible = visible;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        // The flags are built from this.flags with the lowest bit forced on before
        // updateChangedFlags. Example: flags 6 gives updateChangedFlags(7), and flags 0 gives
        // updateChangedFlags(1).
        changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        String tag = this.tag;
        ImageVector listener = this.listener;
        boolean enabled = this.enabled;
        boolean visible = this.visible;
        Function0 action = this.action;
        // The order is tag, image, enabled, visible, action. enabled and visible are both
        // booleans, so swapping them compiles without warning.
        ConsultScreensKt.renderChip(tag, listener, enabled, visible, action, composer, changed);
        return Unit.INSTANCE;
    }
}
