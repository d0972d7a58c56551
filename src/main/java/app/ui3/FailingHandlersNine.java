/*
 * Holds one shared s4.d_2 handler whose method never returns normally. When the class loads, it
 * registers FieldTag with a ConsultUiState for each tag from 1 to 9 through app.common.U_2.
 */
package app.ui3;

public final class FailingHandlersNine implements s4.d_2 {

    /**
     * Static initialisers run in source order, so INSTANCE is already assigned before the
     * registrations below run.
     */
    public static final FailingHandlersNine INSTANCE = new FailingHandlersNine();

    /**
     * Every call ends in an exception: the value connector.N_2.i returns for event is thrown.
     */
    @Override
    public void a(Object event, Object scope) {
        throw connector.N_2.i(event);
    }

    static {
        // One registration per tag, 1 to 9, each with the default policy.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(1, HandlerPolicy.DEFAULT)));
        // Each line builds its entry with U_2.a and hands it straight to U_2.f, with the tag as
        // the first ConsultUiState argument.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(2, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(3, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(4, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(5, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(6, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(7, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(8, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(9, HandlerPolicy.DEFAULT)));
    }
}
