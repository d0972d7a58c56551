package app.ui2;

import androidx.compose.runtime.MutableState;

/**
 * Branches 0 and 2 send the W5.n_2.O form of the input. Branch 1 and the default branch clear it.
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
                // The check runs on the raw value while the W5.n_2.O form is what gets sent.
                // Nothing is sent when the check returns true.
                if (!W5.n_2.y((String) mutableState.getValue())) {
                    this.onResult.invoke(W5.n_2.O((String) mutableState.getValue()).toString());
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
                if (!W5.n_2.y((String) mutableState2.getValue())) {
                    this.onResult.invoke(W5.n_2.O((String) mutableState2.getValue()).toString());
                }
                return kotlin.Unit.INSTANCE;
            default:
                this.inputState.setValue("");
                this.onResult.invoke("");
                return kotlin.Unit.INSTANCE;
        }
    }

}
