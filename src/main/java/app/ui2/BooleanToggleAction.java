/*
 * Function0 callback that writes to a single Compose MutableState, with the mode fixed at
 * construction deciding which write each invoke performs. Depending on mode, it negates the held
 * Boolean, stores FALSE or TRUE, clears the state to null, or hands the state to
 * ConsultScreensKt.setFlag with false or true. Every branch returns Unit.INSTANCE, the value a
 * Kotlin () -> Unit expects.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.common.ConsultScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanToggleAction implements Function0 {
    /**
     * Picks the branch in invoke: values 0 to 19 have their own cases, and any other value falls
     * to default, which negates just as mode 0 does.
     */
    public final int mode;
    /**
     * The one state every branch writes to, either directly or through ConsultScreensKt.setFlag.
     */
    public final MutableState state;

    public BooleanToggleAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // The current value is cast to Boolean and unboxed before negation, so a null
                // value throws NullPointerException and a non-Boolean value throws
                // ClassCastException. Example: false becomes true. Modes 15, 16, 17, 19 and
                // default take this same path.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 1:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                // Modes 2 to 5 and 10 to 13 store null, so anything reading the state afterwards
                // must accept a missing value instead of a Boolean.
                state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                state.setValue(null);
                return Unit.INSTANCE;
            case 4:
                state.setValue(null);
                return Unit.INSTANCE;
            case 5:
                state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                // Modes 6 and 14 route false through ConsultScreensKt.setFlag instead of calling
                // setValue here, and mode 8 routes true the same way.
                ConsultScreensKt.setFlag(state, false);
                return Unit.INSTANCE;
            case 7:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 8:
                ConsultScreensKt.setFlag(state, true);
                return Unit.INSTANCE;
            case 9:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                state.setValue(null);
                return Unit.INSTANCE;
            case 11:
                state.setValue(null);
                return Unit.INSTANCE;
            case 12:
                state.setValue(null);
                return Unit.INSTANCE;
            case 13:
                state.setValue(null);
                return Unit.INSTANCE;
            case 14:
                ConsultScreensKt.setFlag(state, false);
                return Unit.INSTANCE;
            case 15:
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 16:
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 17:
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 18:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            default:
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
        }
    }
}
