/*
 * Holds one shared s4.d_2 handler whose method never returns normally. When the class loads, it
 * registers FieldTag with a ConsultUiState for each tag from 1 to 12 through app.common.U_2.
 */
package app.ui3;

public final class FailingHandlersTwelve implements s4.d_2 {

    /**
     * Assigned before the static block runs, because static initialisers run in source order.
     */
    public static final FailingHandlersTwelve INSTANCE = new FailingHandlersTwelve();

    /**
     * Each call throws the object connector.N_2.i returns for event.
     */
    @Override
    public void a(Object event, Object scope) {
        throw connector.N_2.i(event);
    }

    static {
        // One registration per tag, 1 to 12, each with the default policy.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(1, HandlerPolicy.DEFAULT)));
        // Each registration builds its entry with U_2.a from FieldTag.class and a ConsultUiState
        // whose first argument is the tag, then passes it to U_2.f.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(2, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(3, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(4, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(5, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(6, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(7, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(8, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(9, HandlerPolicy.DEFAULT)));
        // Tags 10 to 12 follow the same pattern, and all twelve run in ascending order once per
        // class load.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(10, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(11, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(12, HandlerPolicy.DEFAULT)));
    }
}
