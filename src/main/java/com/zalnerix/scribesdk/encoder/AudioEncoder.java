package com.zalnerix.scribesdk.encoder;

import com.zalnerix.scribesdk.recorder.AudioFrame;

import java.io.IOException;
import java.util.List;

/**
 * Encodes captured audio frames into a chunk file.
 */
public interface AudioEncoder {
    /**
     * Declared to throw IOException, so callers must handle a failed write to outputPath.
     */
    EncodedChunk encode(List<AudioFrame> frames,int sequenceNumber,String outputPath) throws IOException;
}
