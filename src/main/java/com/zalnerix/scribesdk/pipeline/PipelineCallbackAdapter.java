/*
 * A single object serves as both the recorder's frame callback and its audio-focus callback. It
 * relays each event to a static Pipeline handler, passing the stored pipeline as the first
 * argument.
 */
package com.zalnerix.scribesdk.pipeline;

import com.zalnerix.scribesdk.recorder.AudioFocusCallback;
import com.zalnerix.scribesdk.recorder.AudioFrame;
import com.zalnerix.scribesdk.recorder.FrameCallback;

/** Forwards recorder frame and audio-focus callbacks to the [Pipeline]. */
public final class PipelineCallbackAdapter implements FrameCallback, AudioFocusCallback {
    /**
     * Fixed at construction; every event goes to this pipeline.
     */
    public final Pipeline pipeline;

    public PipelineCallbackAdapter(Pipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    // com.zalnerix.scribesdk.recorder.AudioFocusCallback
    public void onFocusChanged(boolean hasFocus) {
        Pipeline.handleFocusChange(this.pipeline, hasFocus);
    }

    @Override
    // com.zalnerix.scribesdk.recorder.FrameCallback
    public void onFrame(AudioFrame frame) {
        Pipeline.handleFrame(this.pipeline, frame);
    }
}
