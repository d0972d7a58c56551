/*
 * Adapts one O5.e_2 invoke to one of two composable calls: AuthWebView for the first constructor
 * and ActionButton for the second. Each constructor fixes caseId and packs its arguments into
 * shared untyped fields, and invoke casts them back to the types that case expects. The changed
 * argument is ignored.
 */
package app.ui2;

import app.common.AuthWebViewKt;
import app.ui3.ConsultationActionsKt;
import connector.NetclinicEkaStart;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class DelegatingLambda implements O5.e_2 {
  public final int caseId;
  /**
   * Holds the NetclinicEkaStart in case 0 and the ImageVector in case 1. Likewise, value and
   * secondValue hold the two callbacks or the label and description, so their types depend on
   * caseId.
   */
  public final Object target;
  public final boolean flag;
  public final Object value;
  public final Object secondValue;
  public final O5.a_2 onComplete;
  public DelegatingLambda(NetclinicEkaStart start, boolean flag, O5.c_2 callback, O5.c_2 secondCallback, O5.a_2 onComplete, int flags)
  {
    this.caseId=0;
    this.target=start;
    this.flag=flag;
    this.value=callback;
    this.secondValue=secondCallback;
    this.onComplete=onComplete;
  }
  public DelegatingLambda(ImageVector icon, String label, String description, boolean flag, O5.a_2 onComplete, int flags)
  {
    this.caseId=1;
    this.target=icon;
    this.value=label;
    this.secondValue=description;
    this.flag=flag;
    this.onComplete=onComplete;
  }
  @Override
  public final Object invoke(Object composerArg, Object changed) {
    switch(caseId)
    {
      case 0:
        {
          Composer composer = (Composer) composerArg;
          // Computed anew on every call and passed as the last argument to the composable.
          int updatedFlags = D0.d_2.T(1);
          NetclinicEkaStart start = (NetclinicEkaStart) target;
          O5.c_2 secondCallback = (O5.c_2) secondValue;
          O5.a_2 completeAction = onComplete;
          // The O5 callbacks are cast to Kotlin Function1 and Function0, so they must implement
          // those interfaces or the cast throws ClassCastException.
          AuthWebViewKt.AuthWebView(start, flag, (kotlin.jvm.functions.Function1) value, (kotlin.jvm.functions.Function1) secondCallback, (kotlin.jvm.functions.Function0) completeAction, composer, updatedFlags);
          return kotlin.Unit.INSTANCE;
        }
      default:
        {
          Composer composer = (Composer) composerArg;
          int updatedFlags = D0.d_2.T(1);
          ConsultationActionsKt.ActionButton((ImageVector) target, (String) value, (String) secondValue, flag, (kotlin.jvm.functions.Function0) onComplete, composer, updatedFlags);
          return kotlin.Unit.INSTANCE;
        }
    }
  }
}
