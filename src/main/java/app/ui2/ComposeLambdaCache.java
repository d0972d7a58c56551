/*
 * Holds six shared CachedComposable instances, one wrapping the recording state and five wrapping
 * recording-status values. They are created once at class load, so every use refers to the same
 * objects.
 */
package app.ui2;

import app.composable.CachedComposable;

public abstract class ComposeLambdaCache {
    /**
     * Each instance passes false and a distinct fixed integer through unchanged.
     */
    public static final CachedComposable recordingState = new CachedComposable(RecordingState.INSTANCE, false, -676386150);
    public static final CachedComposable statusFirst = new CachedComposable(RecordingStatus.FIRST, false, 246323668);
    public static final CachedComposable statusSecond = new CachedComposable(RecordingStatus.SECOND, false, 1187234444);
    public static final CachedComposable statusThird = new CachedComposable(RecordingStatus.THIRD, false, -1743434301);
    public static final CachedComposable statusFourth = new CachedComposable(RecordingStatus.FOURTH, false, -1111192811);
    public static final CachedComposable statusFifth = new CachedComposable(RecordingStatus.FIFTH, false, -1583515636);
}
