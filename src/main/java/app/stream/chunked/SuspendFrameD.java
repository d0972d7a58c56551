/*
 * Continuation frame for ChunkSourceImpl.readChunk. After recording the resume value and setting
 * the top bit of label, it re-enters readChunk with offset 0 and itself.
 */
package app.stream.chunked;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendFrameD extends ContinuationImpl {
    /**
     * savedSource and savedArg are not set here.
     */
    public ChunkSourceImpl savedSource;
    public long savedArg;
    public Object value;
    public int label;
    public final ChunkSourceImpl delegate;

    public SuspendFrameD(ChunkSourceImpl chunkSource, ContinuationImpl continuation) {
        super(continuation);
        this.delegate = chunkSource;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return delegate.readChunk(0L, this);
    }
}
