/*
 * Detector contract over arrays of short samples, with explicit load and unload calls around
 * detect.
 */
package com.zalnerix.scribesdk.chunker;

public interface VadProvider {
    VadResult detect(short[] samples);

    void load();

    void unload();
}
