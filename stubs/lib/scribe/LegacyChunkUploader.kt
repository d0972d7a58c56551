/*
 * Stand-in for the scribe SDK's legacy chunk uploader, which sent chunks of sessions on the old
 * transaction API to cloud storage (S3, with Cognito credentials); neither that uploader nor that
 * storage can be had. It refuses every chunk, so a legacy session fails its upload plainly. New
 * sessions use the sessions API (EkaScribeConfig.sessionsApiEnabled).
 */
package com.zalnerix.scribesdk.data.remote.upload

import java.io.File

object LegacyChunkUploader : ChunkUploader {
    override suspend fun upload(file: File, metadata: UploadMetadata): UploadResult =
        UploadResult.Failure("The legacy transaction upload is not available", isRetryable = false)

    override fun clearCache() = Unit
}
