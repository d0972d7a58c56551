/*
 * Function0 that either submits six text fields or clears eight fields, depending on the mode
 * fixed at construction. With the first constructor, modes 0 and 1 read six MutableState values as
 * Strings and pass them, plus TRUE or FALSE and a follow-up Function0, to a Function8. The second
 * constructor fixes mode 2, which resets the first state to null and the other seven to empty
 * strings. primary and secondary are typed Object because their role depends on the constructor
 * used.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function8;

public final class ClearFieldsAction implements Function0 {
    /**
     * Only 0 and 1 have their own cases; any other value runs the clearing branch. That branch
     * casts primary and secondary to MutableState, so the first constructor must be given 0 or 1
     * to avoid a ClassCastException.
     */
    public final int state;
    public final Object primary;
    public final Object secondary;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;

    /**
     * Here primary is the Function8 that receives the field values, and secondary is the Function0
     * passed along as its last argument.
     */
    public ClearFieldsAction(Function8 primary, Function0 secondary, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, int state) {
        this.state = state;
        this.primary = primary;
        this.secondary = secondary;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
    }

    /**
     * Here primary and secondary are two more MutableStates, and the mode is always 2, so invoke
     * clears fields instead of submitting.
     */
    public ClearFieldsAction(MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState primary, MutableState secondary) {
        this.state = 2;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        switch (this.state) {
            case 0: {
                // Values are read at invoke time and cast to String. A null value passes through
                // as null, but a non-String value throws ClassCastException.
                String first = (String) this.firstState.getValue();
                String second = (String) this.secondState.getValue();
                String third = (String) this.thirdState.getValue();
                String fourth = (String) this.fourthState.getValue();
                String fifth = (String) this.fifthState.getValue();
                String sixth = (String) this.sixthState.getValue();
                ((Function8) this.primary).invoke(first, second, third, fourth, fifth, sixth, Boolean.TRUE, (Function0) this.secondary);
                return Unit.INSTANCE;
            }
            case 1: {
                String first = (String) this.firstState.getValue();
                String second = (String) this.secondState.getValue();
                String third = (String) this.thirdState.getValue();
                String fourth = (String) this.fourthState.getValue();
                String fifth = (String) this.fifthState.getValue();
                String sixth = (String) this.sixthState.getValue();
                ((Function8) this.primary).invoke(first, second, third, fourth, fifth, sixth, Boolean.FALSE, (Function0) this.secondary);
                return Unit.INSTANCE;
            }
            default:
                // The first field is cleared to null while the other seven get empty strings, so
                // code reading firstState must accept null after a reset.
                this.firstState.setValue(null);
                this.secondState.setValue("");
                this.thirdState.setValue("");
                this.fourthState.setValue("");
                this.fifthState.setValue("");
                this.sixthState.setValue("");
                ((MutableState) this.primary).setValue("");
                ((MutableState) this.secondary).setValue("");
                return Unit.INSTANCE;
        }
    }
}
