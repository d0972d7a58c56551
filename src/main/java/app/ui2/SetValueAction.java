/*
 * Writes a fixed float, chosen at construction, into a MutableFloatState each time it runs.
 */
package app.ui2;

import androidx.compose.runtime.MutableFloatState;

public final class SetValueAction implements O5.a_2 {
  public final float value;
  public final MutableFloatState sink;
  public SetValueAction(float value, MutableFloatState sink)
  {
    this.value=value;
    this.sink=sink;
  }
  @Override
  public final Object a() {
    // Repeated runs write the same value again.
    sink.setFloatValue(value);
    return kotlin.Unit.INSTANCE;
  }
}
