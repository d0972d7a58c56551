/*
 * Deferred action for dialog and confirmation handlers, chosen by kind. Its three fields change
 * roles from kind to kind, and a() casts them to match. Kinds cover: saving an encounter, directly
 * in demo workspaces and through a callback otherwise; raising a flag while a recording is active;
 * storing a medication proposal; reporting a release note; and picking a workspace or facility and
 * then closing with a false flag.
 */
package app.actions;


import ai.tellenex.app.MainActivity;

import app.clinic.AppUiState;
import app.data.FacilityLocation;
import app.data.MedicationProposal;
import app.updater.AvailableUpdate;
import app.recording.ConnectionInfo;
import app.recording.ConnectionPhase;

import connector.ConnectorKind;
import connector.WorkspaceProfile;
import androidx.compose.runtime.MutableState;

public final class DialogActionHandler implements O5.a_2 {
    // Selects which action a() performs.
    public final int kind;
    public final Object callback;
    public final Object payload;
    public final Object stateHolder;

    /**
     * This constructor stores its first argument as payload and its second as callback, the
     * reverse of the other constructor's order.
     */
    public DialogActionHandler(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.payload = obj;
        this.callback = obj2;
        this.stateHolder = obj3;
    }

    public DialogActionHandler(O5.c_2 callback2, Object obj, MutableState mutableState, int i) {
        this.kind = i;
        this.callback = callback2;
        this.payload = obj;
        this.stateHolder = mutableState;
    }

    @Override
    public Object a() {
        // The roles of these three fields vary by kind; in kind 3, for example, callback holds the
        // AvailableUpdate and stateHolder holds a String.
        Object obj = this.stateHolder;
        Object obj2 = this.callback;
        Object obj3 = this.payload;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Both paths end in saveEncounter; outside the demo workspace, the callback
                // receives a kind 12 MainActivityActions to run.
                if (((AppUiState) ((MutableState) obj).getValue()).getActiveWorkspace().getKind() != ConnectorKind.DEMO) {
                    ((O5.c_2) obj2).invoke(new MainActivityActions((MainActivity) obj3, 12));
                    return unit;
                }
                int i = MainActivity.DEFAULT_FLAG;
                ((MainActivity) obj3).getAuthViewModel().saveEncounter();
                return unit;
            case 1:
                // While the phase is RECORDING, PAUSED or STARTING, only the flag is raised and
                // the callback is not run; any other phase runs it at once.
                if (kotlin.collections.SetsKt.setOf(new ConnectionPhase[]{ConnectionPhase.RECORDING, ConnectionPhase.PAUSED, ConnectionPhase.STARTING}).contains(((ConnectionInfo) obj3).phase)) {
                    ((MutableState) obj).setValue(Boolean.TRUE);
                } else {
                    ((O5.a_2) obj2).a();
                }
                return unit;
            case 2:
                ((MutableState) obj).setValue((MedicationProposal) obj3);
                ((O5.c_2) obj2).invoke(((MedicationProposal) obj3).getName());
                return unit;
            case 3:
                ((O5.f_2) obj3).invoke(((AvailableUpdate) obj2).getVersionName(), (String) obj, ((AvailableUpdate) obj2).getNotesPt() == null ? ((AvailableUpdate) obj2).getNotesEn() : ((AvailableUpdate) obj2).getNotesPt());
                return unit;
            // The flag is cleared first, then the payload action runs before the callback action.
            case 4:
                ((MutableState) obj).setValue(Boolean.FALSE);
                ((O5.a_2) obj3).a();
                ((O5.a_2) obj2).a();
                return unit;
            // Kinds 5 and the default pass their selection to the callback before clearing the
            // flag.
            case 5:
                ((O5.c_2) obj2).invoke((WorkspaceProfile) obj3);
                ((MutableState) obj).setValue(Boolean.FALSE);
                return unit;
            default:
                ((O5.c_2) obj2).invoke(((FacilityLocation) obj3).getUuid());
                ((MutableState) obj).setValue(Boolean.FALSE);
                return unit;
        }
    }
}
