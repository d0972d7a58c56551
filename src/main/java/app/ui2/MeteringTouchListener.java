/*
 * Turns a tap on the preview view into a focus and metering request and records where the tap
 * happened. Only ACTION_UP is acted on, and the request is sent only when cameraControlState holds
 * a value.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import app.common.PointPacker;
import androidx.compose.runtime.MutableState;

public final class MeteringTouchListener implements View.OnTouchListener {
  public final Y.i_2 camera;
  public final MutableState cameraControlState;
  public final MutableState focusResult;
  public MeteringTouchListener(Y.i_2 camera, MutableState cameraControlState, MutableState focusResult)
  {
    this.camera=camera;
    this.cameraControlState=cameraControlState;
    this.focusResult=focusResult;
  }
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // Action 1 is ACTION_UP: focus and meter at the tapped point.
    if (event.getAction() == 1) {
      J.k_2 cameraValue = (J.k_2) cameraControlState.getValue();
      if (cameraValue != null) {
        J.b0_2 point = camera.getMeteringPointFactory().a(event.getX(), event.getY());
        J.A_2 builder = new J.A_2(point);
        // Three seconds converts to 3000 ms, which is stored in the builder's c field before the
        // final action is built from it.
        builder.c = TimeUnit.SECONDS.toMillis(3L);
        J.A_2 action = new J.A_2(builder);
        cameraValue.a().i(action);
        long packedPoint = PointPacker.pack(event.getX(), event.getY());
        V0.c_2 tapPosition = new V0.c_2(packedPoint);
        focusResult.setValue(tapPosition);
      }
      // Called on every ACTION_UP, even without camera control. onTouch returns true for all
      // events, so the view's own touch handling never runs.
      view.performClick();
    }
    return true;
  }
}
