/*
 * Function2 that, given a Composer and an Integer, draws PatientListScreenKt.PatientListScreen. It
 * passes the session, the strings, the update model, and the callbacks captured at construction.
 * The class holds no logic: the constructor stores each value in a final field, and invoke copies
 * them into locals and forwards them in the same order. The Composer and the change flags are
 * appended last.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.clinic.AppUiState;
import app.strings.AppStrings;
import app.ui3.PatientListScreenKt;
import app.updater.AppUpdateState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiStepInvoker implements Function2 {
    public final AppUiState session;
    /**
     * Despite its name, this holds the AppStrings that the screen receives as its second argument.
     */
    public final AppStrings state;
    public final Function1 step1;
    public final Function1 step2;
    public final Function1 step3;
    public final Function0 done;
    public final Function0 cancel;
    public final Function1 step4;
    public final Function0 finish;
    public final Function2 next1;
    public final Function2 next2;
    public final Function2 next3;
    public final Function0 check1;
    public final Function0 check2;
    /**
     * The AppUpdateState handed to the screen between check2 and extra1.
     */
    public final AppUpdateState model;
    public final Function0 extra1;
    public final Function0 extra2;

    /**
     * Arguments are positional, and several share a type (Function0, Function1, Function2), so two
     * same-typed callbacks can be swapped without a compile error and still wire the wrong action
     * into the screen.
     */
    public MultiStepInvoker(AppUiState session, AppStrings state,
                            Function1 step1, Function1 step2, Function1 step3,
                            Function0 done, Function0 cancel,
                            Function1 step4, Function0 finish,
                            Function2 next1, Function2 next2,
                            Function2 next3, Function0 check1,
                            Function0 check2, AppUpdateState model,
                            Function0 extra1, Function0 extra2, int extraFlags) {
        this.session = session;
        this.state = state;
        this.step1 = step1;
        this.step2 = step2;
        this.step3 = step3;
        this.done = done;
        this.cancel = cancel;
        this.step4 = step4;
        this.finish = finish;
        this.next1 = next1;
        this.next2 = next2;
        this.next3 = next3;
        this.check1 = check1;
        this.check2 = check2;
        this.model = model;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        // The flags passed on are always updateChangedFlags(1), independent of the Integer
        // received.
        changed = RecomposeScopeImplKt.updateChangedFlags(1);
        AppUiState session = this.session;
        AppStrings state = this.state;
        Function1 step1 = this.step1;
        Function1 step2 = this.step2;
        Function1 step3 = this.step3;
        Function0 done = this.done;
        Function0 cancel = this.cancel;
        Function1 step4 = this.step4;
        Function0 finish = this.finish;
        Function2 next1 = this.next1;
        Function2 next2 = this.next2;
        Function2 next3 = this.next3;
        Function0 check1 = this.check1;
        Function0 check2 = this.check2;
        AppUpdateState model = this.model;
        Function0 extra1 = this.extra1;
        Function0 extra2 = this.extra2;
        // Argument order mirrors the constructor exactly. If PatientListScreen's parameter list
        // changes, the constructor, the fields and this call must change together.
        PatientListScreenKt.PatientListScreen(session, state, step1, step2, step3, done, cancel, step4, finish,
                next1, next2, next3, check1, check2, model, extra1, extra2, composer, changed);
        return Unit.INSTANCE;
    }
}
