/*
 * Draws a single label in the given color, styled with the labelMedium text style of the
 * Typography read from the composition local K2_2.a. The drawing is skipped when the skip test on
 * the changed flags passes and the composer allows skipping.
 */
package app.ui2;

import A0.H2_2;
import A0.K2_2;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

public final class LabelComposable implements O5.e_2 {
  public final String text;
  public final long color;
  public LabelComposable(String text, long color)
  {
    this.text=text;
    this.color=color;
  }
  @Override
  public final Object invoke(Object composerArg, Object changed) {
    Composer composer = (Composer) composerArg;
    Composer composerImpl;
    if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
      composerImpl.skipToGroupEnd();
    } else {
      ProvidableCompositionLocal typographyLocal = K2_2.a;
      TextStyle textStyle = ((Typography) ((Composer) composer).consume(typographyLocal)).getLabelMedium();
      // Built by b_2.g from P0.m_2.a with the fixed values 9 and 3. It is passed as the second
      // argument to H2_2.b, together with the masks 48, 3504 and 51192.
      Modifier modifier = androidx.compose.foundation.layout.b_2.g(P0.m_2.a, 9, 3);
      H2_2.b(text, modifier, color, 0L, null, null, 0L, 0L, 2, false, 1, 0, textStyle, composer, 48, 3504, 51192);
    }
    return kotlin.Unit.INSTANCE;
  }
}
