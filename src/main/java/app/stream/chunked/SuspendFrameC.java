/*
 * Continuation frame for ChunkSourceImpl.readRange. On resume it stores the value, sets the top
 * bit of label, and re-enters readRange with zeros and itself.
 */
package app.stream.chunked;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendFrameC extends ContinuationImpl {
    /**
     * savedSource, savedFirst and savedSecond are not written anywhere in this class.
     */
    public ChunkSourceImpl savedSource;
    public long savedFirst;
    public long savedSecond;
    public Object value;
    public int label;
    public final ChunkSourceImpl delegate;

    public SuspendFrameC(ChunkSourceImpl chunkSource, ContinuationImpl continuation) {
        super(continuation);
        this.delegate = chunkSource;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return delegate.readRange(0L, 0L, this);
    }
}
