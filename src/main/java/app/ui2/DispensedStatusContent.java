/*
 * Composable content that draws a small status label. A dispensed item gets a check-marked text in
 * the good foreground color, and any other item gets a pending text in the warning color. The text
 * is in Portuguese or English and uses the theme's medium label style.
 */
package app.ui2;

import app.core.UnitValue;
import app.material.AppThemeKey;
import app.material.TextComponents;
import app.modifier.ModifierChain;
import ui.theme.ClinicalColors;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function2;

public final class DispensedStatusContent implements Function2 {
    public final boolean dispensed;
    public final boolean portuguese;
    public final ClinicalColors colors;

    public DispensedStatusContent(boolean dispensed, boolean portuguese, ClinicalColors colors) {
        this.dispensed = dispensed;
        this.portuguese = portuguese;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Composer composerState;
        // Nothing changed and the composer may skip: jump to the group end.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerState = (Composer) composer).getSkipping()) {
            composerState.skipToGroupEnd();
        } else {
            boolean pt = this.portuguese;
            boolean z = this.dispensed;
            // There are four outcomes: dispensed in Portuguese gives "Dispensado ✓", dispensed in
            // English gives "Dispensed ✓", and a pending item gives "Pendente" or "Pending".
            String label = z ? pt ? "Dispensado ✓" : "Dispensed ✓" : pt ? "Pendente" : "Pending";
            CompositionLocal typographyKey = AppThemeKey.typography;
            // Typography is read from the composition local, so the label follows whatever theme
            // surrounds it.
            TextStyle style = ((Typography) ((Composer) composer).consume(typographyKey)).getLabelMedium();
            ClinicalColors clinicalColors = this.colors;
            long fg = z ? clinicalColors.goodFg : clinicalColors.warnFg;
            // Only the label, modifier, color and style vary here; every other argument is a fixed
            // value.
            TextComponents.text(label, androidx.compose.foundation.layout.b_2.g(ModifierChain.EMPTY, 10, 4), fg, 0L, null, null, 0L, 0L, 0, false, 1,
                    0, style, composer, 48, 3456, 53240);
        }
        return UnitValue.VALUE;
    }
}
