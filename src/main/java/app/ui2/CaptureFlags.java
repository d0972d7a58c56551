/*
 * Builds seven final L0.b_2 fields once, in the static initializer that runs when the class is
 * first used. Each takes a body from ComposableLambdas or RecordingState, the value false, and its
 * own fixed integer. Because the fields are final, every reader gets these same seven instances.
 */
package app.ui2;

/**
 * Composable lambda singletons.
 */
public abstract class CaptureFlags {
    public static final L0.b_2 FlagOne;
    public static final L0.b_2 FlagTwo;
    public static final L0.b_2 FlagThree;
    public static final L0.b_2 FlagFour;
    public static final L0.b_2 FlagFive;
    public static final L0.b_2 FlagSix;
    public static final L0.b_2 FlagSeven;

    static {
        FlagOne = new L0.b_2(ComposableLambdas.flagOneBody, false, -409907291);
        FlagTwo = new L0.b_2(ComposableLambdas.flagTwoBody, false, 570016508);
        FlagThree = new L0.b_2(RecordingState.flagThreeState, false, 203449127);
        FlagFour = new L0.b_2(RecordingState.flagFourState, false, 2018490102);
        FlagFive = new L0.b_2(ComposableLambdas.flagFiveBody, false, -1660653479);
        FlagSix = new L0.b_2(RecordingState.flagSixState, false, 655025855);
        FlagSeven = new L0.b_2(RecordingState.flagSevenState, false, -785953674);
    }
}
