/*
 * Gives one s4.d_2 handler whose method always throws. Loading the class registers FieldTag
 * through app.common.U_2 with a ConsultUiState for each of tags 1 and 2.
 */
package app.ui3;

public final class FailingHandlersTwoGamma implements s4.d_2 {

    public static final FailingHandlersTwoGamma INSTANCE = new FailingHandlersTwoGamma();

    /**
     * Each call throws what connector.N_2.i returns for event.
     */
    @Override
    public void a(Object event, Object scope) {
        throw connector.N_2.i(event);
    }

    static {
        // One registration per tag, 1 to 2, each with the default policy.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(1, HandlerPolicy.DEFAULT)));
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(2, HandlerPolicy.DEFAULT)));
    }
}
