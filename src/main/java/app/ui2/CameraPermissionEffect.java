/*
 * Coroutine body that asks for the camera permission while the shared enabled state is false.
 * invoke builds a fresh copy through create, carrying over the launcher and the state, and runs
 * invokeSuspend at once. The body finishes in one pass and returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.activity.result.ActivityResultLauncher;

public final class CameraPermissionEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements O5.e_2 {
    public final ActivityResultLauncher permissionRequester;
    public final MutableState cameraEnabledState;


    public CameraPermissionEffect(ActivityResultLauncher permissionRequester, MutableState cameraEnabledState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.permissionRequester = permissionRequester;
        this.cameraEnabledState = cameraEnabledState;
    }

    /**
     * The value argument is ignored; copies differ only in the continuation they get.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new CameraPermissionEffect(this.permissionRequester, this.cameraEnabledState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CameraPermissionEffect) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        u3.s.b(result);
        // When the state is already true no request is launched, so running the effect again after
        // it turns true does nothing.
        if (!((Boolean) this.cameraEnabledState.getValue()).booleanValue()) {
            this.permissionRequester.launch("android.permission.CAMERA");
        }
        return kotlin.Unit.INSTANCE;
    }

}
