package app.ui2;

/**
 * Every call sends the same value, fixed at construction, to sink.i.
 */
public final class SetValueAction implements O5.a_2 {
  public final float value;
  public final D0.g0_2 sink;
  public SetValueAction(float value, D0.g0_2 sink)
  {
    this.value=value;
    this.sink=sink;
  }
  @Override
  public final Object a() {
    sink.i(value);
    return B5.G_2.a;
  }
}
