/*
 * Recorder control with start, stop, pause and resume, delivering frames and focus changes through
 * separately set callbacks.
 */
package com.zalnerix.scribesdk.recorder;

/**
 * Abstraction over the microphone recorder.
 */
public interface AudioRecorder {
    void start();
    void stop();
    void pause();
    void resume();
    void setFrameCallback(FrameCallback callback);
    void setAudioFocusCallback(AudioFocusCallback callback);
}
