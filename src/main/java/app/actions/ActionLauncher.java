/*
 * Deferred action whose behaviour is chosen by kind. Kind 0 starts a camera capture when
 * permission is held and otherwise asks for it. Kind 1 clears a state, then passes two strings to
 * a two-argument callback. Kind 2 passes a medication proposal id, a candidate code and false to a
 * three-argument callback, then clears a state. The four-argument constructor always creates kind
 * 3, which submits a text state.
 */
package app.actions;


import ai.tellenex.app.MainActivity;

import android.net.Uri;

import androidx.core.content.PermissionChecker;
import app.common.ScanFiles;
import connector.DemoFormularyItemDto;
import app.data.MedicationProposal;
import androidx.compose.runtime.MutableState;
import androidx.activity.result.ActivityResultLauncher;

public final class ActionLauncher implements O5.a_2 {
    // Selects which action a() performs.
    public final int kind;
    /**
     * Activity for kind 0 and a callback for kinds 1 to 3; its cast depends on kind.
     */
    public final Object owner;
    public final MutableState stateHolder;
    /**
     * Depending on kind, this is the capture launcher, the first string, the MedicationProposal or
     * a flag state.
     */
    public final Object firstState;
    /**
     * Depending on kind, this is the permission launcher, the second string, the
     * MedicationCandidate or a second flag state.
     */
    public final Object secondState;

    /**
     * Any kind other than 0, 1 or 2 passed here also runs the kind 3 branch.
     */
    public ActionLauncher(Object obj, Object obj2, Object obj3, MutableState mutableState, int i) {
        this.kind = i;
        this.owner = obj;
        this.firstState = obj2;
        this.secondState = obj3;
        this.stateHolder = mutableState;
    }

    public ActionLauncher(O5.c_2 callback, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.kind = 3;
        this.owner = callback;
        this.stateHolder = mutableState;
        this.firstState = mutableState2;
        this.secondState = mutableState3;
    }

    @Override
    public Object a() {
        MutableState mutableState;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                // A result of 0 takes the capture path; any other result asks for CAMERA through
                // the second launcher instead.
                if (PermissionChecker.checkSelfPermission(mainActivity, "android.permission.CAMERA") == 0) {
                    Uri createScanUri = ScanFiles.createScanUri(mainActivity);
                    // The Uri goes into the state before the capture launcher gets it, as in
                    // CameraPermissionResultHandler.
                    this.stateHolder.setValue(createScanUri);
                    ((ActivityResultLauncher) this.firstState).launch(createScanUri);
                } else {
                    ((ActivityResultLauncher) this.secondState).launch("android.permission.CAMERA");
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // Unlike kind 2, the state is cleared before the callback runs rather than after
                // it.
                this.stateHolder.setValue(null);
                ((O5.e_2) this.owner).invoke((String) this.firstState, (String) this.secondState);
                return kotlin.Unit.INSTANCE;
            case 2:
                ((O5.f_2) this.owner).invoke(((MedicationProposal) this.firstState).getId(), ((DemoFormularyItemDto) this.secondState).getId(), Boolean.FALSE);
                this.stateHolder.setValue(null);
                return kotlin.Unit.INSTANCE;
            default:
                mutableState = this.stateHolder;
                // When the current text is blank, nothing happens and no state is
                // changed.
                if (!kotlin.text.StringsKt.isBlank((String) mutableState.getValue())) {
                    ((O5.c_2) this.owner).invoke(kotlin.text.StringsKt.trim((String) mutableState.getValue()).toString());
                    // The text is reset and both flags are set to false only after the callback
                    // has received the trimmed text.
                    mutableState.setValue("");
                    Boolean bool = Boolean.FALSE;
                    ((MutableState) this.firstState).setValue(bool);
                    ((MutableState) this.secondState).setValue(bool);
                    break;
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
