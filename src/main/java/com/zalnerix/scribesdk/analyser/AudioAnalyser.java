/*
 * Analyser contract: frames go in through submitFrame, quality results come back as a Flow, and
 * release ends its use.
 */
package com.zalnerix.scribesdk.analyser;

import kotlinx.coroutines.flow.Flow;

import com.zalnerix.scribesdk.recorder.AudioFrame;

public interface AudioAnalyser {
    void submitFrame(AudioFrame frame);

    Flow getQualityFlow();

    void release();
}
