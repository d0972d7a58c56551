package app.ui2;

import androidx.compose.runtime.MutableState;

/**
 * Branches 0 and 2 send the trimmed input. Branch 1 and the default branch clear it.
 */
public final class TextTrimAction implements O5.a_2 {
    public final int branch;
    public final O5.c_2 onResult;
    public final MutableState inputState;


    public TextTrimAction(O5.c_2 onResult, MutableState inputState, int branch) {
        this.branch = branch;
        this.onResult = onResult;
        this.inputState = inputState;
    }

    @Override
    public final Object a() {
        switch (this.branch) {
            case 0:
                MutableState mutableState = this.inputState;
                // The check runs on the raw value while the trimmed form is what gets sent.
                // Nothing is sent when the check returns true.
                if (!kotlin.text.StringsKt.isBlank((String) mutableState.getValue())) {
                    this.onResult.invoke(kotlin.text.StringsKt.trim((String) mutableState.getValue()).toString());
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // The state is cleared before onResult runs, so a callback that reads the state
                // sees an empty string.
                this.inputState.setValue("");
                this.onResult.invoke("");
                return kotlin.Unit.INSTANCE;
            case 2:
                MutableState mutableState2 = this.inputState;
                if (!kotlin.text.StringsKt.isBlank((String) mutableState2.getValue())) {
                    this.onResult.invoke(kotlin.text.StringsKt.trim((String) mutableState2.getValue()).toString());
                }
                return kotlin.Unit.INSTANCE;
            default:
                this.inputState.setValue("");
                this.onResult.invoke("");
                return kotlin.Unit.INSTANCE;
        }
    }

}
