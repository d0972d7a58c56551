/*
 * Coroutine body that copies a registration prefill from the session into six form MutableStates
 * and then sets a seventh, loadedState, to TRUE. invoke builds a fresh instance through create and
 * runs invokeSuspend once. The body has no suspension point, so all writes happen within that
 * single call. With no prefill, nothing is written, loadedState included.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.clinic.AppUiState;
import app.data.RegistrationPrefill;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SessionStateLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppUiState session;
    public final MutableState titleState;
    public final MutableState subtitleState;
    public final MutableState categoryState;
    public final MutableState dateState;
    public final MutableState detailState;
    public final MutableState noteState;
    public final MutableState loadedState;

    public SessionStateLoader(AppUiState session, MutableState titleState, MutableState subtitleState,
                              MutableState categoryState, MutableState dateState, MutableState detailState,
                              MutableState noteState, MutableState loadedState, Continuation<Object> continuation) {
        // Arity 2 matches the (scope, continuation) shape that invoke receives as a Function2.
        super(2, continuation);
        this.session = session;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.categoryState = categoryState;
        this.dateState = dateState;
        this.detailState = detailState;
        this.noteState = noteState;
        this.loadedState = loadedState;
    }

    @Override
    public final Continuation create(Object receiver, Continuation<?> continuation) {
        return new SessionStateLoader(session, titleState, subtitleState, categoryState, dateState,
                detailState, noteState, loadedState, (Continuation<Object>) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke runs a new instance, so no state is carried over between runs.
        return ((SessionStateLoader) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result holds a failure, before any state is touched.
        ResultKt.throwOnFailure(result);

        RegistrationPrefill prefill = session.getRegistrationPrefill();
        // loadedState becomes TRUE only when a prefill exists; otherwise every state keeps its
        // previous value.
        if (prefill == null) {
            return Unit.INSTANCE;
        }

        String title = prefill.getFullName();
        // Name, birth date, phone and national id are written as returned, with no blank check;
        // only sex and address are handled specially.
        titleState.setValue(title);

        String subtitle = prefill.getBirthDate();
        subtitleState.setValue(subtitle);

        String category = prefill.getSex();
        // When kotlin.text.StringsKt.isBlank(category) is true, the stored category becomes "F" instead.
        if (kotlin.text.StringsKt.isBlank(category)) {
            category = "F";
        }
        categoryState.setValue(category);

        String date = prefill.getPhone();
        dateState.setValue(date);

        String detail = prefill.getNationalId();
        detailState.setValue(detail);

        String note = prefill.getAddress();
        // Unlike the other fields, the note is written only when kotlin.text.StringsKt.isBlank(note) is false.
        // Otherwise noteState keeps what it held.
        if (!kotlin.text.StringsKt.isBlank(note)) {
            noteState.setValue(note);
        }

        // Written last, so by the time loadedState turns TRUE every other field from this run has
        // already been set.
        loadedState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
