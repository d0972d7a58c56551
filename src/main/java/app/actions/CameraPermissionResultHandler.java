/*
 * Receives the boolean result of a camera permission request. When it is granted, a new scan Uri
 * is created, stored in uriState and handed to the launcher. When it is denied, a
 * CameraPermissionMessageJob is started in the given scope with the callback and permission
 * states.
 */
package app.actions;



import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import ai.tellenex.app.MainActivity;

import android.net.Uri;

import app.common.ScanFiles;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.activity.result.ActivityResultLauncher;

public final class CameraPermissionResultHandler implements O5.c_2 {
    public final MainActivity activity;
    public final ActivityResultLauncher uriLauncher;

    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState uriState;
    public final SnackbarHostState callbackState;

    public final MutableState permissionState;

    public CameraPermissionResultHandler(MainActivity mainActivity, ActivityResultLauncher launcher, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, SnackbarHostState hostState, MutableState mutableState2) {
        this.activity = mainActivity;
        this.uriLauncher = launcher;
        this.scope = coroutineScope;
        this.uriState = mutableState;
        this.callbackState = hostState;
        this.permissionState = mutableState2;
    }

    @Override
    public Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            Uri createScanUri = ScanFiles.createScanUri(this.activity);
            // The Uri is stored before the launcher starts, so the state already holds the target
            // by the time the launcher runs.
            this.uriState.setValue(createScanUri);
            this.uriLauncher.launch(createScanUri);
        } else {
            // A denied request only starts the message job; no Uri is created and uriState keeps
            // its earlier value.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CameraPermissionMessageJob(this.callbackState, this.permissionState, null));
        }
        return kotlin.Unit.INSTANCE;
    }
}
