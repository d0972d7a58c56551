package app.ui2;

import app.core.UnitValue;
import app.functions.ComposeFunction2;
import app.material.AppThemeKey;
import app.material.TextComponents;
import app.material.TypeScale;
import app.modifier.ModifierChain;
import app.runtime.ComposerHandle;
import app.runtime.ComposerState;
import app.runtime.LocalKey;
import app.text.TextStyleSpec;
import ui.theme.ClinicalColors;

/**
 * Status label for an item, marking it as dispensed or pending in the user's language.
 */
public final class DispensedStatusContent implements ComposeFunction2 {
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
        ComposerHandle composer = (ComposerHandle) obj;
        ComposerState composerState;
        // Nothing changed and the composer may skip: jump to the group end.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerState = (ComposerState) composer).isSkipping()) {
            composerState.skipToGroupEnd();
        } else {
            boolean pt = this.portuguese;
            boolean z = this.dispensed;
            String label = z ? pt ? "Dispensado ✓" : "Dispensed ✓" : pt ? "Pronto" : "Pending";
            LocalKey typographyKey = AppThemeKey.typography;
            // Reads the theme typography from the composer, so the label follows the current
            // theme's labelStyle.
            TextStyleSpec style = ((TypeScale) ((ComposerState) composer).consume(typographyKey)).labelStyle;
            ClinicalColors clinicalColors = this.colors;
            // The same dispensed flag picks both the label and the colour: goodFg when dispensed,
            // warnFg otherwise.
            long fg = z ? clinicalColors.goodFg : clinicalColors.warnFg;
            TextComponents.text(label, androidx.compose.foundation.layout.b_2.g(ModifierChain.EMPTY, 10, 4), fg, 0L, null, null, 0L, 0L, 0, false, 1,
                    0, style, composer, 48, 3456, 53240);
        }
        return UnitValue.VALUE;
    }
}
