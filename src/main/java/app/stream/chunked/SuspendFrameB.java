/*
 * Continuation frame that resumes ChunkReader.readChunk by calling it again with a zero offset and
 * this frame.
 */
package app.stream.chunked;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendFrameB extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChunkReader owner;

    public SuspendFrameB(ChunkReader chunkReader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chunkReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resume value and sets the top bit of label before re-entering.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.readChunk(0L, this);
    }
}
