/*
 * Holds a callback and two Compose states, and on a() hands state values to the callback in the
 * way chosen by the branch number fixed at construction. Branch 0 sends the text with a null first
 * argument and then resets both states. Every other branch passes both current values unchanged.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

public final class ActionCallback implements O5.a_2 {
    public final O5.e_2 onAction;
    public final MutableState textState;
    public final MutableState flagState;
    /**
     * Branch 0 is the submit-and-reset path; any other value reads both states as strings.
     */
    public final int branch;


    public ActionCallback(O5.e_2 onAction, MutableState textState, MutableState flagState, int branch) {
        this.branch = branch;
        this.onAction = onAction;
        this.textState = textState;
        this.flagState = flagState;
    }

    @Override
    public final Object a() {
        switch (this.branch) {
            case 0:
                MutableState mutableState = this.textState;
                // The trimmed text, not the raw value, is what gets checked and sent.
                String string = kotlin.text.StringsKt.trim((String) mutableState.getValue()).toString();
                // Example: "  hi " becomes "hi" and is sent, then the text is cleared and the flag
                // set to false; "   " trims to "" and leaves both states untouched.
                if (!kotlin.text.StringsKt.isBlank(string)) {
                    this.onAction.invoke(null, string);
                    mutableState.setValue("");
                    this.flagState.setValue(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            // Here flagState is read as a String, while branch 0 writes a Boolean into it, so each
            // instance must be given a state of the type its branch expects.
            case 1:
                String str = (String) this.textState.getValue();
                String str2 = (String) this.flagState.getValue();
                this.onAction.invoke(str, str2);
                return kotlin.Unit.INSTANCE;
            case 2:
                String str3 = (String) this.textState.getValue();
                String str4 = (String) this.flagState.getValue();
                this.onAction.invoke(str3, str4);
                return kotlin.Unit.INSTANCE;
            default:
                String str5 = (String) this.textState.getValue();
                String str6 = (String) this.flagState.getValue();
                this.onAction.invoke(str5, str6);
                return kotlin.Unit.INSTANCE;
        }
    }

}
