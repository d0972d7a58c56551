/*
 * Gives one shared s4.d_2 handler that ends every call with an exception. On class load it
 * registers FieldTag through app.common.U_2, with one ConsultUiState for each tag from 1 to 5.
 */
package app.ui3;

public final class FailingHandlersFiveAlpha implements s4.d_2 {

    public static final FailingHandlersFiveAlpha INSTANCE = new FailingHandlersFiveAlpha();

    /**
     * Never returns normally; it throws whatever connector.N_2.i returns for event.
     */
    @Override
    public void a(Object event, Object scope) {
        throw connector.N_2.i(event);
    }

    static {
        // One registration per tag, 1 to 5, each with the default policy.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(1, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(2, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(3, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(4, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(5, HandlerPolicy.DEFAULT)));
    }
}
