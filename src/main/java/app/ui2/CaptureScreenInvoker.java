/*
 * Function2 that, given a Composer and an Integer, calls ConsultScreensKt.renderConsultScreen with
 * the UI state, connection info, strings, and the long list of callbacks and content slots
 * captured when it was built. Nothing is computed here. The constructor stores its arguments in
 * final fields, and invoke forwards them in the constructor's order, followed by the Composer and
 * the change flags. Because every field is final, repeated invokes render the consult screen from
 * the same captured inputs.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.clinic.AppUiState;
import app.common.ConsultScreensKt;
import app.recording.ConnectionInfo;
import app.strings.AppStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function8;

public final class CaptureScreenInvoker implements Function2 {
    /**
     * Selects the switch branch in invoke. Value 0 and every other value both lead to an identical
     * renderConsultScreen call, so mode does not alter what is rendered.
     */
    public final int mode;
    public final AppUiState state;
    public final ConnectionInfo connectionInfo;
    public final AppStrings strings;
    public final Function0 onPrimary;
    public final Function1 onSelectPatient;
    public final Function0 onStartRecording;
    public final Function0 onStopRecording;
    public final Function0 onPauseRecording;
    public final Function0 onResume;
    public final Function0 onRetry;
    public final Function0 onCancel;
    public final Function1 onSelectItem;
    public final Function1 onSelectOption;
    public final Function0 onCheckIn;
    public final Function1 onDiscard;
    /**
     * contentA, contentC and contentG share the O5.f_2 type and are passed through untouched,
     * alongside the Function2 content slots contentB, contentE and contentF.
     */
    public final O5.f_2 contentA;
    public final Function2 contentB;
    public final O5.f_2 contentC;
    /**
     * The only Function8 captured here; it is passed to renderConsultScreen as is and is never
     * called in this class.
     */
    public final Function8 actionD;
    public final Function1 onFilter;
    public final Function2 contentE;
    public final Function1 onSort;
    public final Function2 contentF;
    public final Function1 onClose;
    public final Function0 onAddAllergy;
    public final Function0 onSubmit;
    public final Function1 onReview;
    public final Function1 onEditItem;
    public final Function0 onNkda;
    public final Function0 onDone;
    public final Function0 onBack;
    public final Function0 onNext;
    /**
     * The Function5 forwarded as the saver argument; this class never calls it.
     */
    public final Function5 saver;
    public final Function1 onRemove;
    public final Function1 onUpdate;
    public final O5.f_2 contentG;
    public final Function1 onPicked;
    public final Function0 onCustom;

    /**
     * Parameters are positional, and many share a type (Function0, Function1, Function2). Two
     * callbacks of the same type can therefore be swapped without a compile error and be wired to
     * the wrong screen action. The final two ints are extraFlags and then mode, which is the
     * reverse of where mode sits among the fields.
     */
    public CaptureScreenInvoker(AppUiState state, ConnectionInfo connectionInfo, AppStrings strings,
                                Function0 onPrimary, Function1 onSelectPatient,
                                Function0 onStartRecording, Function0 onStopRecording, Function0 onPauseRecording,
                                Function0 onResume, Function0 onRetry, Function0 onCancel,
                                Function1 onSelectItem, Function1 onSelectOption, Function0 onCheckIn, Function1 onDiscard,
                                O5.f_2 contentA, Function2 contentB, O5.f_2 contentC, Function8 actionD,
                                Function1 onFilter, Function2 contentE, Function1 onSort, Function2 contentF, Function1 onClose,
                                Function0 onAddAllergy, Function0 onSubmit, Function1 onReview, Function1 onEditItem,
                                Function0 onNkda, Function0 onDone, Function0 onBack, Function0 onNext,
                                Function5 saver, Function1 onRemove, Function1 onUpdate, O5.f_2 contentG,
                                Function1 onPicked, Function0 onCustom, int extraFlags, int mode) {
        this.mode = mode;
        this.state = state;
        this.connectionInfo = connectionInfo;
        this.strings = strings;
        this.onPrimary = onPrimary;
        this.onSelectPatient = onSelectPatient;
        this.onStartRecording = onStartRecording;
        this.onStopRecording = onStopRecording;
        this.onPauseRecording = onPauseRecording;
        this.onResume = onResume;
        this.onRetry = onRetry;
        this.onCancel = onCancel;
        this.onSelectItem = onSelectItem;
        this.onSelectOption = onSelectOption;
        this.onCheckIn = onCheckIn;
        this.onDiscard = onDiscard;
        this.contentA = contentA;
        this.contentB = contentB;
        this.contentC = contentC;
        this.actionD = actionD;
        this.onFilter = onFilter;
        this.contentE = contentE;
        this.onSort = onSort;
        this.contentF = contentF;
        this.onClose = onClose;
        this.onAddAllergy = onAddAllergy;
        this.onSubmit = onSubmit;
        this.onReview = onReview;
        this.onEditItem = onEditItem;
        this.onNkda = onNkda;
        this.onDone = onDone;
        this.onBack = onBack;
        this.onNext = onNext;
        this.saver = saver;
        this.onRemove = onRemove;
        this.onUpdate = onUpdate;
        this.contentG = contentG;
        this.onPicked = onPicked;
        this.onCustom = onCustom;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        // The flags passed on are always RecomposeScopeImplKt.updateChangedFlags(1), regardless of
        // the Integer received.
        changed = RecomposeScopeImplKt.updateChangedFlags(1);
        switch (this.mode) {
            case 0: {
                // onPicked and onCustom are read into locals and become the last two value
                // arguments, placed just before the Composer and flags.
                Function1 picked = onPicked;
                Function0 custom = onCustom;
                // The argument order must match renderConsultScreen's parameter order exactly.
                // Adding or removing a callback there means changing the constructor, the fields,
                // and both call sites here.
                ConsultScreensKt.renderConsultScreen(state, connectionInfo, strings, onPrimary, onSelectPatient,
                        onStartRecording, onStopRecording, onPauseRecording, onResume, onRetry, onCancel,
                        onSelectItem, onSelectOption, onCheckIn, onDiscard, contentA, contentB, contentC,
                        actionD, onFilter, contentE, onSort, contentF, onClose, onAddAllergy, onSubmit,
                        onReview, onEditItem, onNkda, onDone, onBack, onNext, saver, onRemove, onUpdate,
                        contentG, picked, custom, composer, changed);
                break;
            }

            // Any mode other than 0 lands here and makes the same call with the same arguments as
            // case 0.
            default: {
                Function1 picked = onPicked;
                Function0 custom = onCustom;
                ConsultScreensKt.renderConsultScreen(state, connectionInfo, strings, onPrimary, onSelectPatient,
                        onStartRecording, onStopRecording, onPauseRecording, onResume, onRetry, onCancel,
                        onSelectItem, onSelectOption, onCheckIn, onDiscard, contentA, contentB, contentC,
                        actionD, onFilter, contentE, onSort, contentF, onClose, onAddAllergy, onSubmit,
                        onReview, onEditItem, onNkda, onDone, onBack, onNext, saver, onRemove, onUpdate,
                        contentG, picked, custom, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
