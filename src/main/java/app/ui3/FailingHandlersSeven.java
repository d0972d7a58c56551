/*
 * Provides one shared s4.d_2 handler that ends every call with an exception. On class load it
 * registers FieldTag through app.common.U_2, with a ConsultUiState for each tag from 1 to 7.
 */
package app.ui3;

public final class FailingHandlersSeven implements s4.d_2 {

    /**
     * INSTANCE is declared above the static block, so it is set before any of the registrations
     * run.
     */
    public static final FailingHandlersSeven INSTANCE = new FailingHandlersSeven();

    /**
     * Throws the object connector.N_2.i returns for event, so no call returns normally.
     */
    @Override
    public void a(Object event, Object scope) {
        throw connector.N_2.i(event);
    }

    static {
        // One registration per tag, 1 to 7, each with the default policy.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(1, HandlerPolicy.DEFAULT)));
        // The registrations run in ascending tag order, and only once per class load.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(2, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(3, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(4, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(5, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(6, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(7, HandlerPolicy.DEFAULT)));
    }
}
