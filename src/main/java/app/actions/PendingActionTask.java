/*
 * Deferred no-argument action with two modes, fixed by the constructor that builds it. Mode 0
 * handles an app update: if the APK recorded in the update state is missing, it starts a download
 * through the view model's scope; otherwise it opens the installer or, when installs from this app
 * are not allowed, the unknown-sources screen. Mode 1 passes a scribe note's sid, a stored string
 * and the current state value to a three-argument callback, then sets the second state to null.
 */
package app.actions;



import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import ai.tellenex.app.MainActivity;

import android.os.Build;

import androidx.lifecycle.U_2;

import app.clinic.ClinicViewModel;
import app.clinic.DownloadUpdate;
import app.data.ScribeNote;
import app.ui3.AppUpdateUtils;
import app.updater.AppUpdateState;

import java.io.File;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class PendingActionTask implements O5.a_2 {
    // Selects which action a() performs.
    public final int kind;
    /**
     * MainActivity in mode 0 and the three-argument callback in mode 1; a() casts it according to
     * kind.
     */
    public final Object activityOrFunction;
    /**
     * Coroutine scope in mode 0 and the ScribeNote in mode 1.
     */
    public final Object resultOrFile;
    /**
     * Host state in mode 0 and the second callback argument in mode 1.
     */
    public final Object textOrCallback;
    /**
     * In mode 0, the update state whose downloadedApk is read; in mode 1, the source of the third
     * callback argument.
     */
    public final MutableState stateHolder;

    /**
     * Handed to the SelectionHandler in mode 0; set to null after the callback in mode 1.
     */
    public final MutableState valueState;

    public PendingActionTask(MainActivity mainActivity, MutableState mutableState, kotlinx.coroutines.CoroutineScope coroutineScope, SnackbarHostState hostState, MutableState mutableState2) {
        this.kind = 0;
        this.activityOrFunction = mainActivity;
        this.stateHolder = mutableState;
        this.resultOrFile = coroutineScope;
        this.textOrCallback = hostState;
        this.valueState = mutableState2;
    }

    public PendingActionTask(O5.f_2 callback, ScribeNote scribeNote, String str, MutableState mutableState, MutableState mutableState2) {
        this.kind = 1;
        this.activityOrFunction = callback;
        this.resultOrFile = scribeNote;
        this.textOrCallback = str;
        this.stateHolder = mutableState;
        this.valueState = mutableState2;
    }

    @Override
    public Object a() {
        State mutableState = this.stateHolder;
        switch (this.kind) {
            case 0:
                File file = ((AppUpdateState) mutableState.getValue()).getDownloadedApk();
                MainActivity mainActivity = (MainActivity) this.activityOrFunction;
                // A null path and a file that has since been deleted both lead to a fresh download
                // rather than an install attempt.
                if (file == null || !file.exists()) {
                    int i = MainActivity.DEFAULT_FLAG;
                    ClinicViewModel authViewModel = mainActivity.getAuthViewModel();
                    UpdateIcons selectionHandler = new UpdateIcons(mainActivity, (kotlinx.coroutines.CoroutineScope) this.resultOrFile, (SnackbarHostState) this.textOrCallback, this.valueState);
                    // The download job runs in the view model's own scope, with the
                    // SelectionHandler built from this task's scope, host state and value state.
                    BuildersKt.launch(U_2.h(authViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadUpdate(authViewModel, selectionHandler, null));
                } else {
                    boolean canInstall = true;
                    // canRequestPackageInstalls exists only from API 26, so older devices keep the
                    // default of true and go straight to the installer.
                    if (Build.VERSION.SDK_INT >= 26) {
                        canInstall = mainActivity.getPackageManager().canRequestPackageInstalls();
                    }
                    if (canInstall) {
                        mainActivity.startActivity(AppUpdateUtils.createInstallIntent(mainActivity, file));
                    } else {
                        mainActivity.startActivity(AppUpdateUtils.createUnknownSourcesIntent(mainActivity));
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                ((O5.f_2) this.activityOrFunction).invoke(((ScribeNote) this.resultOrFile).getSid(), (String) this.textOrCallback, (String) mutableState.getValue());
                // The state is cleared only after the callback has read the other values, so the
                // callback still sees them.
                this.valueState.setValue(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
