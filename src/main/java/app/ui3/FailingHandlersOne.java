package app.ui3;

/**
 * Handler whose a always throws. Loading it registers tag 1.
 */
public final class FailingHandlersOne implements s4.d_2 {

    public static final FailingHandlersOne INSTANCE = new FailingHandlersOne();

    @Override
    public void a(Object event, Object scope) {
        // Always throws connector.N_2.i(event).
        throw connector.N_2.i(event);
    }

    static {
        // A single registration for tag 1 with the default policy.
        app.common.U_2.f(app.common.U_2.a(FieldTag.class, new ConsultUiState(1, HandlerPolicy.DEFAULT)));
    }
}
