/*
 * Builds three final L0.b_2 fields once, at class initialization, from two RecordingState bodies
 * and one ComposableLambdas body, each with false and its own integer.
 */
package app.ui2;

/**
 * Composable lambda singletons.
 */
public abstract class CaptureTags {
    public static final L0.b_2 TagOne;
    public static final L0.b_2 TagTwo;
    public static final L0.b_2 TagThree;

    static {
        TagOne = new L0.b_2(RecordingState.tagOneState, false, 1829089772);
        TagTwo = new L0.b_2(ComposableLambdas.tagTwoBody, false, -1049248430);
        TagThree = new L0.b_2(RecordingState.tagThreeState, false, 1046483258);
    }
}
