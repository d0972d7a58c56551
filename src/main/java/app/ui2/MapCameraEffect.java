/*
 * Coroutine body that applies a zoom value to a camera held in shared state. It reads the camera
 * object from valueState and takes its zoom bounds. It then runs the float from cameraState
 * through CameraUpdates.clampZoom with those bounds and passes the result on to the camera. invoke
 * builds a fresh copy through create and runs the body once.
 */
package app.ui2;

import app.common.CameraUpdates;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

public final class MapCameraEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements O5.e_2 {
    public final MutableState valueState;
    public final MutableFloatState cameraState;


    public MapCameraEffect(MutableState valueState, MutableFloatState cameraState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.valueState = valueState;
        this.cameraState = cameraState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new MapCameraEffect(this.valueState, this.cameraState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MapCameraEffect) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        u3.s.b(result);
        // This local cameraState is the camera object from valueState, while this.cameraState is
        // the float zoom value.
        J.k_2 cameraState = (J.k_2) this.valueState.getValue();
        // A null camera object makes the run do nothing.
        if (cameraState != null) {
            J.w0 zoomRange = (J.w0) cameraState.b().j().c();
            // With no reported zoom range the bounds fall back to 1.0 and 4.0, so a stored 6.0
            // would go to clampZoom with those two bounds.
            float minZoom = zoomRange != null ? zoomRange.d() : 1.0f;
            float maxZoom = zoomRange != null ? zoomRange.a() : 4.0f;
            cameraState.a().e(CameraUpdates.clampZoom(this.cameraState.getFloatValue(), minZoom, maxZoom));
        }
        return kotlin.Unit.INSTANCE;
    }

}
