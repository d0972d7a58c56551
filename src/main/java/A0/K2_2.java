/*
 * Holds material3's typography composition local in a static field, from which J0_2.b reads the
 * current Typography on a given composer.
 */
package A0;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** LocalTypography (internal in material3). */
public final class K2_2 {
    private K2_2() {}

    public static final ProvidableCompositionLocal<Typography> a = TypographyKt.getLocalTypography();
}
