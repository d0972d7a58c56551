/*
 * Function0 that reads five MutableState values as Strings at the moment it is invoked and passes
 * them, in order, to a Function5.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

public final class SaveMetadataAction implements Function0 {
    public final Function5 saver;
    public final MutableState titleState;
    public final MutableState subtitleState;
    public final MutableState categoryState;
    public final MutableState dateState;
    public final MutableState detailState;

    public SaveMetadataAction(Function5 saver, MutableState titleState, MutableState subtitleState,
                              MutableState categoryState, MutableState dateState, MutableState detailState) {
        this.saver = saver;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.categoryState = categoryState;
        this.dateState = dateState;
        this.detailState = detailState;
    }

    @Override
    public final Object invoke() {
        // Values are read on each invoke, not at construction, so the saver gets what the fields
        // hold when the action fires. Each is cast to String: null passes through, but a
        // non-String value throws ClassCastException.
        String title = (String) titleState.getValue();
        String subtitle = (String) subtitleState.getValue();
        String category = (String) categoryState.getValue();
        String date = (String) dateState.getValue();
        String detail = (String) detailState.getValue();
        // Order is title, subtitle, category, date, detail, and the saver must expect its five
        // String arguments in that order.
        saver.invoke(title, subtitle, category, date, detail);
        return Unit.INSTANCE;
    }
}
