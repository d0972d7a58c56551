/*
 * Exposes the shared RowScopeInstance's weight modifier through a singleton, plus a column child's
 * horizontal align as a static call; each method forwards straight to the library scope objects
 * with no logic of its own.
 */
package k0;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/** RowScopeInstance; a(modifier, weight) is Modifier.weight(weight, fill = true). align is a column child's
 *  Modifier.align(horizontal). */
public final class j0_2 {
    public static final j0_2 a = new j0_2();

    private static final RowScope SCOPE = RowScopeInstance.INSTANCE;

    private j0_2() {}

    /**
     * Same as weight with fill fixed to true, so the child takes all the space its weight earns.
     */
    public Modifier a(Modifier modifier, float weight) {
        return SCOPE.weight(modifier, weight, true);
    }

    public Modifier weight(Modifier modifier, float weight, boolean fill) {
        return SCOPE.weight(modifier, weight, fill);
    }

    /**
     * Starts from the empty Modifier.Companion, so the result holds only the alignment and none of
     * an earlier chain.
     */
    public static Modifier align(Alignment.Horizontal horizontal) {
        return ColumnScopeInstance.INSTANCE.align(Modifier.Companion, horizontal);
    }
}
