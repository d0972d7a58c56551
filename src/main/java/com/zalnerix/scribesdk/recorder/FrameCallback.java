package com.zalnerix.scribesdk.recorder;

/**
 * Set via [AudioRecorder.setFrameCallback]. Receives each captured [AudioFrame].
 */
public interface FrameCallback {
    /**
     * Called once per captured frame.
     */
    void onFrame(AudioFrame frame);
}
