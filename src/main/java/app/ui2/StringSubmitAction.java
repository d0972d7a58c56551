/*
 * Function0 that reads the sid from a captured ScribeSegment and hands it to a Function1. getSid
 * is called on each invoke rather than at construction, so the callback receives whatever it
 * returns at that moment. Kind 0 and every other kind behave identically.
 */
package app.ui2;

import app.data.ScribeSegment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringSubmitAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final ScribeSegment holder;

    public StringSubmitAction(Function1 callback, ScribeSegment holder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                String sid = holder.getSid();
                callback.invoke(sid);
                return Unit.INSTANCE;
            }

            default: {
                String sid = holder.getSid();
                callback.invoke(sid);
                return Unit.INSTANCE;
            }
        }
    }
}
