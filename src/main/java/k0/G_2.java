/*
 * Java entry point that passes every argument unchanged to Compose's FlowRow. That includes the
 * Composer and the changed and defaults bit masks that compiled composable calls carry.
 */
package k0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.FlowRowOverflow;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

/** FlowRow in its compiled form: the real FlowRow runs with the caller's flags and default bits. */
public final class G_2 {
    /**
     * The private constructor means code outside the class cannot create one; it only holds the
     * static a.
     */
    private G_2() {}

    @SuppressWarnings("unchecked")
    public static void a(Modifier modifier, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical,
            int maxItemsInEachRow, int maxLines, FlowRowOverflow overflow, Function3 content,
            Composer composer, int changed, int defaults) {
        FlowLayoutKt.FlowRow(modifier, horizontal, vertical, maxItemsInEachRow, maxLines, overflow, content,
                composer, changed, defaults);
    }
}
