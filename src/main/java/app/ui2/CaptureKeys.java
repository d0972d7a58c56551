/*
 * Builds three final L0.b_2 fields once, at class initialization. Each one gets a
 * ComposableLambdas or RecordingState body, false, and a distinct fixed integer.
 */
package app.ui2;

/**
 * Composable lambda singletons.
 */
public abstract class CaptureKeys {
    public static final L0.b_2 FirstKey;
    public static final L0.b_2 SecondKey;
    public static final L0.b_2 ThirdKey;

    static {
        FirstKey = new L0.b_2(ComposableLambdas.firstBody, false, -549294221);
        SecondKey = new L0.b_2(RecordingState.secondState, false, 1918859175);
        ThirdKey = new L0.b_2(ComposableLambdas.thirdBody, false, 1320835408);
    }
}
