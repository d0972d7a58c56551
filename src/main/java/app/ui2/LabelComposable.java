package app.ui2;

import A0.H2_2;
import A0.I2_2;
import A0.K2_2;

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
    D0.m_2 composer = (D0.m_2) composerArg;
    D0.q_2 composerImpl;
    if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (D0.q_2) composer).B()) {
      composerImpl.P();
    } else {
      D0.U0_2 typographyLocal = K2_2.a;
      // The text style is read from the composer on each drawn call, so it follows the current
      // K2_2.a value. color is passed through unchanged.
      w1.K_2 textStyle = ((I2_2) ((D0.q_2) composer).k(typographyLocal)).n;
      P0.p_2 modifier = androidx.compose.foundation.layout.b_2.g(P0.m_2.a, 9, 3);
      H2_2.b(text, modifier, color, 0L, null, null, 0L, 0L, 2, false, 1, 0, textStyle, composer, 48, 3504, 51192);
    }
    return B5.G_2.a;
  }
}
