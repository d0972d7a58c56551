/*
 * Continuation frame that resumes ChunkReader.readRange by re-entering it with zero offset and
 * length and passing itself back.
 */
package app.stream.chunked;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendFrameA extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChunkReader owner;

    public SuspendFrameA(ChunkReader chunkReader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chunkReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this frame as resumed, the flag Kotlin suspend state
        // machines check.
        this.label |= Integer.MIN_VALUE;
        return owner.readRange(0L, 0L, this);
    }
}
