/*
 * Function0 that passes the captured String to the captured Function1 each time it is invoked.
 * Mode 0 and all other modes take identical paths, so mode never changes the outcome.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final String value;

    public StringCallbackAction(int mode, String value, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                callback.invoke(value);
                return Unit.INSTANCE;
            default:
                callback.invoke(value);
                return Unit.INSTANCE;
        }
    }
}
