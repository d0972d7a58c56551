/*
 * Thread factory that hands every thread creation to SquimAudioAnalyser.newAnalyserThread, so
 * thread setup lives in that one static method.
 */
package com.zalnerix.scribesdk.analyser;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads for the audio analyser.
 */
public final class AnalyserThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return SquimAudioAnalyser.newAnalyserThread(runnable);
    }
}
