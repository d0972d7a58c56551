package com.zalnerix.scribesdk.recorder;

/**
 * Called by [AudioRecorder] implementations when audio focus changes.
 */
public interface AudioFocusCallback {
    /**
     * The boolean reports the new focus state.
     */
    void onFocusChanged(boolean isFocused);
}
