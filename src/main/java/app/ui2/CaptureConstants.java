/*
 * Builds one shared L0.b_2 once, at class initialization, from ComposableLambdas.defaultBody.
 */
package app.ui2;

/**
 * Composable lambda singletons.
 */
public abstract class CaptureConstants {
    public static final L0.b_2 DefaultKey;

    static {
        DefaultKey = new L0.b_2(ComposableLambdas.defaultBody, false, 1094971167);
    }
}
