/*
 * Turns incoming audio frames into AudioChunk results, takes quality updates on the side and
 * exposes activity as a Flow; release ends its use.
 */
package com.zalnerix.scribesdk.chunker;

import kotlinx.coroutines.flow.Flow;

import com.zalnerix.scribesdk.analyser.AudioQuality;
import com.zalnerix.scribesdk.recorder.AudioFrame;

public interface AudioChunker {
    AudioChunk feed(AudioFrame frame);

    AudioChunk flush();

    void setLatestQuality(AudioQuality quality);

    Flow getActivityFlow();

    void release();
}
