/*
 * Supplies a single s4.d_2 handler whose method never completes normally. Its static block
 * registers FieldTag with a ConsultUiState for each tag from 1 to 4 via app.common.U_2 when the
 * class loads.
 */
package app.ui3;

public final class FailingHandlersFourBeta implements s4.d_2 {

    public static final FailingHandlersFourBeta INSTANCE = new FailingHandlersFourBeta();

    /**
     * The thrown object is the one connector.N_2.i returns for event.
     */
    @Override
    public void a(Object event, Object scope) {
        throw connector.N_2.i(event);
    }

    static {
        // One registration per tag, 1 to 4, each with the default policy.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(1, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(2, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(3, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(4, HandlerPolicy.DEFAULT)));
    }
}
