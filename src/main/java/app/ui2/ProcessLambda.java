/*
 * Forwards one invoke to ScanScreenKt.ScanContent with the two booleans, the string and the three
 * callbacks captured at construction, ignoring changed.
 */
package app.ui2;

import app.common.ScanScreenKt;
import androidx.compose.runtime.Composer;

public final class ProcessLambda implements O5.e_2 {
  public final boolean onFailure1;
  public final boolean onSuccess1;
  public final String value;
  public final O5.c_2 onFailure;
  public final O5.c_2 onSuccess;
  public final O5.a_2 fallback;
  /**
   * The first boolean goes to onFailure1 and the second to onSuccess1, and ScanContent receives
   * them in that order. The flags argument is not stored.
   */
  public ProcessLambda(final boolean first, final boolean second, final String value, final O5.c_2 onSuccess, final O5.c_2 onFailure, final O5.a_2 fallback, int flags)
  {
    this.onFailure1=first;
    this.onSuccess1=second;
    this.value=value;
    this.onSuccess=onSuccess;
    this.onFailure=onFailure;
    this.fallback=fallback;
  }
  @Override
  public final Object invoke(final Object composerArg, final Object changed) {
    Composer composer = (Composer) composerArg;
    int updatedFlags = D0.d_2.T(1);
    O5.c_2 failureCallback = onFailure;
    O5.a_2 fallbackAction = fallback;
    // onSuccess is passed before failureCallback, matching the constructor order.
    ScanScreenKt.ScanContent(onFailure1, onSuccess1, value, (kotlin.jvm.functions.Function1) onSuccess, (kotlin.jvm.functions.Function1) failureCallback, (kotlin.jvm.functions.Function0) fallbackAction, composer, updatedFlags);
    return kotlin.Unit.INSTANCE;
  }
}
