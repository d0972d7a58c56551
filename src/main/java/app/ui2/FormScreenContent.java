/*
 * Composable content with two modes fixed by the constructor used: mode 0 draws one item per
 * scribe note, and mode 1 draws a save control. In mode 0 it reads the notes and the set of
 * in-flight actions, builds four callbacks per note, keeps them remembered in the composer and
 * hands them to ConsultScreensKt.renderNoteItem. In mode 1 it remembers a SaveMetadataAction over
 * the six stored inputs and uses it as the click handler. The Object-typed fields hold different
 * types in each mode and are cast according to branch.
 */
package app.ui2;

import app.common.ConsultScreensKt;
import app.strings.AppStrings;
import app.data.ScribeNote;
import app.data.ScribeStateResponse;
import app.clinic.AppUiState;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class FormScreenContent implements O5.e_2 {
    /**
     * Holds the ScribeStateResponse in mode 0 and the O5.h_2 save callback in mode 1.
     */
    public final Object notesSource;
    public final AppStrings resources;
    /**
     * An AppUiState in mode 0 and a MutableState in mode 1; onSubmit and onNoteChange likewise
     * hold callbacks in mode 0 and states in mode 1.
     */
    public final Object session;
    public final Object onSubmit;
    public final Object onNoteChange;
    public final MutableState textState;
    public final MutableState flagState;
    public final int branch;


    /**
     * Fixes branch to 0, so invoke takes the note-list path.
     */
    public FormScreenContent(MutableState textState, MutableState flagState, O5.c_2 onNoteChange, O5.e_2 onSubmit, ScribeStateResponse notesSource, AppUiState session, AppStrings resources) {
        this.branch = 0;
        this.notesSource = notesSource;
        this.resources = resources;
        this.session = session;
        this.onSubmit = onSubmit;
        this.onNoteChange = onNoteChange;
        this.textState = textState;
        this.flagState = flagState;
    }

    /**
     * Fixes branch to 1 and puts three states into the fields named session, onSubmit and
     * onNoteChange, which invoke casts back to MutableState.
     */
    public FormScreenContent(O5.h_2 onSave, MutableState textState, MutableState flagState, MutableState sessionState, MutableState submitState, MutableState noteChangeState, AppStrings resources) {
        this.branch = 1;
        this.notesSource = onSave;
        this.textState = textState;
        this.flagState = flagState;
        this.session = sessionState;
        this.onSubmit = submitState;
        this.onNoteChange = noteChangeState;
        this.resources = resources;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object remembered;
        switch (this.branch) {
            case 0:
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                // The list is built unless the low two bits of flags equal 2 and the composer can
                // skip, in which case skipToGroupEnd keeps the previous output.
                if ((flags & 3) != 2 || !((Composer) composer).getSkipping()) {
                    for (ScribeNote scribeNote : (List<ScribeNote>) ((ScribeStateResponse) this.notesSource).getNotes()) {
                        // A note counts as busy when "note:" plus its sid is in the in-flight set;
                        // for example, sid 42 gives "note:42".
                        boolean inFlight = ((AppUiState) this.session).getActionInFlight().contains("note:" + scribeNote.getSid());
                        Composer composerImpl = (Composer) composer;
                        // Each callback sits in its own replace group with a fixed key, so the
                        // four remembered slots per note stay apart.
                        composerImpl.startReplaceGroup(-1338052369);
                        boolean changed = composerImpl.changed(scribeNote);
                        remembered = composerImpl.rememberedValue();
                        // A new callback is built only when the note changed or the slot holds
                        // D0.l_2.a; otherwise the item gets the same instance as in the last
                        // composition.
                        if (changed || remembered == D0.l_2.a) {
                            remembered = new CallbackAdapter(scribeNote, 4, this.textState);
                            composerImpl.updateRememberedValue(remembered);
                        }
                        O5.c_2 callback = (O5.c_2) remembered;
                        composerImpl.endReplaceGroup();
                        composerImpl.startReplaceGroup(-1338049672);
                        O5.e_2 submit = (O5.e_2) this.onSubmit;
                        // Keyed on both the submit callback and the note, so replacing either one
                        // rebuilds the adapter.
                        boolean changed2 = composerImpl.changed(submit) | composerImpl.changed(scribeNote);
                        Object remembered2 = composerImpl.rememberedValue();
                        if (changed2 || remembered2 == D0.l_2.a) {
                            remembered2 = new CallbackAdapter(submit, 5, scribeNote);
                            composerImpl.updateRememberedValue(remembered2);
                        }
                        O5.c_2 callback2 = (O5.c_2) remembered2;
                        composerImpl.endReplaceGroup();
                        composerImpl.startReplaceGroup(-1338046487);
                        O5.c_2 callback3 = (O5.c_2) this.onNoteChange;
                        boolean changed3 = composerImpl.changed(callback3) | composerImpl.changed(scribeNote);
                        Object remembered3 = composerImpl.rememberedValue();
                        if (changed3 || remembered3 == D0.l_2.a) {
                            remembered3 = new NoteActionCallback(callback3, scribeNote, 1);
                            composerImpl.updateRememberedValue(remembered3);
                        }
                        O5.a_2 noteAction = (O5.a_2) remembered3;
                        composerImpl.endReplaceGroup();
                        composerImpl.startReplaceGroup(-1338044083);
                        boolean changed4 = composerImpl.changed(scribeNote);
                        Object remembered4 = composerImpl.rememberedValue();
                        if (changed4 || remembered4 == D0.l_2.a) {
                            // Same pattern keyed only on the note; this one captures flagState,
                            // while the first one captures textState.
                            remembered4 = new W5.j_2(scribeNote, 8, this.flagState);
                            composerImpl.updateRememberedValue(remembered4);
                        }
                        O5.a_2 noteAction2 = (O5.a_2) remembered4;
                        composerImpl.endReplaceGroup();
                        // The trailing 0 is the changed value passed for the item.
                        ConsultScreensKt.renderNoteItem(scribeNote, this.resources, inFlight, callback, callback2, noteAction, noteAction2, composerImpl, 0);
                    }
                } else {
                    ((Composer) composer).skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int flags2 = ((Number) changedArg).intValue();
                // Same skip rule as mode 0.
                if ((flags2 & 3) != 2 || !((Composer) composer2).getSkipping()) {
                    Composer composerImpl2 = (Composer) composer2;
                    composerImpl2.startReplaceGroup(-1157801825);
                    MutableState mutableState = this.textState;
                    // The save action is rebuilt when any of the six values it captures changes,
                    // so it closes over the callback and states currently held.
                    boolean changed5 = composerImpl2.changed((O5.h_2) this.notesSource) | composerImpl2.changed(mutableState) | composerImpl2.changed(this.flagState) | composerImpl2.changed((MutableState) this.session) | composerImpl2.changed((MutableState) this.onSubmit) | composerImpl2.changed((MutableState) this.onNoteChange);
                    remembered = composerImpl2.rememberedValue();
                    if (changed5 || remembered == D0.l_2.a) {
                        remembered = new SaveMetadataAction((O5.h_2) this.notesSource, mutableState, this.flagState, (MutableState) this.session, (MutableState) this.onSubmit, (MutableState) this.onNoteChange);
                        composerImpl2.updateRememberedValue(remembered);
                    }
                    // The enabled flag passed next is read from textState on every recomposition,
                    // not remembered.
                    Function0 saveAction = (Function0) remembered;
                    composerImpl2.endReplaceGroup();
                    // The button is enabled only while the current text is not blank.
                    A0.I1_2.b(saveAction, null, !kotlin.text.StringsKt.isBlank((String) mutableState.getValue()), null, null, null, null, null, L0.g_2.b(-306993266, new ButtonContentLambda(this.resources, 24), composerImpl2), composerImpl2, 805306368, 506);
                } else {
                    ((Composer) composer2).skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }

}
