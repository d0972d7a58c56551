package com.zalnerix.scribesdk.pipeline;

import kotlin.coroutines.Continuation;

public interface PipelineStage<I, O> {
    public void start();
    public void stop();
    /**
     * A suspend function seen from Java; the result O arrives through the continuation.
     */
    public Object process(I input, Continuation<? super O> $completion);
}
