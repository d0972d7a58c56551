package com.zalnerix.scribesdk.analyser;

import c6.f_2;

import com.zalnerix.scribesdk.recorder.AudioFrame;

/**
 * Takes frames one at a time; results are read from getQualityFlow.
 */
public interface AudioAnalyser {
    void submitFrame(AudioFrame frame);

    f_2 getQualityFlow();

    void release();
}
