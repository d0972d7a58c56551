/*
 * Uploads audio chunk files to a session through SessionsApiService and maps each API response to
 * an UploadResult. upload runs three guards in order: it rejects full-audio requests, fails
 * retryably when there is no network, and rejects a chunkId that is already uploading. After those
 * guards it hands off to uploadWithRetry, which calls doUpload until it gets a result that should
 * not be retried. The inFlight set is the only shared state; upload claims a chunkId before the
 * first attempt and releases it afterwards, and clearCache empties it.
 */
package com.zalnerix.scribesdk.data.remote.upload

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.zalnerix.scribesdk.common.logging.Logger
import com.zalnerix.scribesdk.data.remote.models.responses.readableMessage
import com.zalnerix.scribesdk.data.remote.services.SessionsApiService
import java.io.File
import java.util.Collections
import w5.g_2 as ApiResponse
import requestbody.FileRequestBody

/**
 * [ChunkUploader] that uploads chunk files through the Sessions API, retrying
 * retryable failures and skipping chunks that are already being uploaded.
 */
internal class SessionsChunkUploader(
    private val context: Context,
    private val apiService: SessionsApiService,
    private val maxRetryCount: Int = 2,
    private val logger: Logger
) : ChunkUploader {

    /**
     * A synchronized set lets concurrent upload calls for the same chunkId see each other's claim,
     * because add is a single atomic check-and-insert.
     */
    private val inFlight: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    override suspend fun upload(file: File, metadata: UploadMetadata): UploadResult {
        // This check comes before the network check, so a full-audio request fails as
        // non-retryable even when offline.
        if (metadata.chunkIndex < 0) {
            return UploadResult.Failure(
                error = "Full audio upload is not supported by the Sessions API",
                isRetryable = false
            )
        }
        if (!isNetworkAvailable()) {
            logger.debug(TAG, "No network available, skipping upload: ${metadata.chunkId}")
            return UploadResult.Failure(error = "No network available", isRetryable = true)
        }
        // When add returns false, another call already holds this chunkId, so this call returns
        // without touching the file or network.
        if (!inFlight.add(metadata.chunkId)) {
            logger.debug(TAG, "Chunk already in-flight, skipping: ${metadata.chunkId}")
            return UploadResult.Failure(error = "Chunk already being uploaded", isRetryable = false)
        }
        return try {
            uploadWithRetry(file, metadata, attempt = 0)
        } finally {
            // The claim is released in finally, so it is dropped after success, failure or a
            // thrown exception, and the chunk can be tried again later.
            inFlight.remove(metadata.chunkId)
        }
    }

    /**
     * This only forgets claims; running uploads carry on, and their later remove finds nothing to
     * remove.
     */
    override fun clearCache() {
        inFlight.clear()
    }

    private suspend fun doUpload(file: File, metadata: UploadMetadata, attempt: Int): UploadResult {
        if (!file.exists()) {
            logger.error(TAG, "File does not exist: ${file.absolutePath}")
            return UploadResult.Failure(error = "File does not exist", isRetryable = false)
        }
        // A file with no extension is sent as mp3, so chunkIndex 3 with "x.wav" gives audio_3.wav,
        // while chunkIndex 3 with "x" gives audio_3.mp3.
        val remoteName = remoteFileName(metadata.chunkIndex, file.extension.ifBlank { "mp3" })
        logger.info(TAG, "Uploading chunk: ${metadata.chunkId} as $remoteName, attempt=$attempt")

        return when (val response = apiService.uploadAudio(metadata.sessionId, remoteName, FileRequestBody(file))) {
            is ApiResponse.Success -> {
                logger.info(TAG, "Upload completed: ${metadata.chunkId} -> $remoteName")
                // The url is built locally rather than read from the response, for example
                // "s1/audio_3.mp3" for sessionId "s1".
                UploadResult.Success(url = "${metadata.sessionId}/$remoteName")
            }
            is ApiResponse.HttpError -> {
                val code = response.code
                val message = response.body.readableMessage("Upload failed (HTTP $code)")
                // 4xx are terminal except 429; 5xx and responses without a code are retryable.
                val retryable = code == null || code >= 500 || code == 429
                logger.warn(TAG, "Upload server error $code: ${metadata.chunkId} - $message")
                UploadResult.Failure(error = message, isRetryable = retryable)
            }
            is ApiResponse.NetworkError -> {
                logger.warn(TAG, "Upload network error: ${metadata.chunkId}", response.cause)
                UploadResult.Failure(error = response.cause.message ?: "Network error", isRetryable = true)
            }
            is ApiResponse.UnknownError -> {
                logger.error(TAG, "Upload unknown error: ${metadata.chunkId}", response.cause)
                UploadResult.Failure(error = response.cause.message ?: "Unknown error", isRetryable = true)
            }
        }
    }

    private suspend fun uploadWithRetry(
        file: File,
        metadata: UploadMetadata,
        attempt: Int
    ): UploadResult {
        val result = doUpload(file, metadata, attempt)
        // attempt starts at 0, so with maxRetryCount 2 doUpload runs at most three times, back to
        // back with no delay; success or a non-retryable failure returns at once.
        if (result is UploadResult.Failure && result.isRetryable && attempt < maxRetryCount) {
            logger.info(TAG, "Retrying upload (${attempt + 1}/$maxRetryCount): ${metadata.chunkId}")
            return uploadWithRetry(file, metadata, attempt + 1)
        }
        return result
    }

    /**
     * Any missing piece returns false, and a network that only advertises internet capability
     * counts as available even if it cannot actually reach the server.
     */
    private fun isNetworkAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    internal companion object {
        private const val TAG = "SessionsChunkUploader"
        private const val FILE_BASE_NAME = "audio"

        /** Remote name for a chunk index, e.g. `audio_3.mp3`. */
        internal fun remoteFileName(chunkIndex: Int, extension: String): String =
            "${FILE_BASE_NAME}_$chunkIndex.$extension"
    }
}
