/*
 * Delivers the stored WorkspaceProfile to the callback when run. Both switch branches do the same
 * thing, so caseId does not change the outcome.
 */
package app.ui2;

import connector.WorkspaceProfile;

public final class InvokeAction implements O5.a_2 {
  public final int caseId;
  public final O5.c_2 callback;
  /**
   * Passed through unchanged, so a null profile reaches the callback as null.
   */
  public final WorkspaceProfile event;
  public InvokeAction(O5.c_2 callback, WorkspaceProfile profile, int caseId)
  {
    this.caseId=caseId;
    this.callback=callback;
    this.event=profile;
  }
  @Override
  public final Object a() {
    switch(caseId)
    {
      case 0:
        {
          callback.invoke(event);
          return kotlin.Unit.INSTANCE;
        }
      default:
        {
          callback.invoke(event);
          return kotlin.Unit.INSTANCE;
        }
    }
  }
}
