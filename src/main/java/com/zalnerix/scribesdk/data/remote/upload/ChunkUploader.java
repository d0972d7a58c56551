package com.zalnerix.scribesdk.data.remote.upload;

import kotlin.coroutines.Continuation;

import java.io.File;

/**
 * Transport interface for uploading a single audio chunk.
 *
 * An implementation receives a [File] and its associated [UploadMetadata],
 * and is responsible for getting the bytes to the server.
 */
public interface ChunkUploader {

    /**
     * Upload [file] using the supplied [metadata].
     */
    Object upload(File file, UploadMetadata metadata, Continuation<? super UploadResult> $completion);

    /**
     * Cache-clearing hook; no-op by default.
     */
    void clearCache();

    /**
     * Default implementation of [clearCache].
     */
    final class DefaultImpls {
        /**
         * Kotlin default-method helper: implementations without their own clearCache delegate
         * here, and it does nothing.
         */
        public static void clearCache(ChunkUploader chunkUploader) {

        }
    }
}
