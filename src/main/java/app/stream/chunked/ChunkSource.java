/*
 * Suspend-style chunk reading contract whose defaults ignore their arguments. Both read methods
 * return a new DrainChunksContinuation(0L) at once, and both size helpers return 0L.
 */
package app.stream.chunked;

import kotlin.coroutines.Continuation;

import results.DrainChunksContinuation;

public interface ChunkSource {

    default Object readRange(long offset, long length, Continuation continuation) {
        return new DrainChunksContinuation(0L);
    }

    default Object readChunk(long offset, Continuation continuation) {
        return new DrainChunksContinuation(0L);
    }

    default long chunkOffset(long first, long second, int index) {
        return 0L;
    }

    default long chunkSize(int index, long value) {
        return 0L;
    }
}
