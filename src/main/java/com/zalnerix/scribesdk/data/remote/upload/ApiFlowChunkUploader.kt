package com.zalnerix.scribesdk.data.remote.upload

import com.zalnerix.scribesdk.data.DataManager
import java.io.File

/**
 * API-flow chunk uploader selector.
 *
 * Routes upload requests to the legacy or the sessions uploader
 * based on the session's `apiFlow` value.
 *
 * Routing table:
 *   - `sessions_v1` → sessions uploader
 *   - All other values, or no session → legacy uploader
 */
class ApiFlowChunkUploader(
    private val legacyUploader: ChunkUploader,
    private val sessionsUploader: ChunkUploader,
    private val dataManager: DataManager
) : ChunkUploader {

    override suspend fun upload(file: File, metadata: UploadMetadata): UploadResult {
        // The session is looked up on every call, so a changed apiFlow takes effect on the next
        // chunk.
        val session = dataManager.getSession(metadata.sessionId)
        // The match is exact and case-sensitive.
        val uploader = when (session?.apiFlow) {
            "sessions_v1" -> sessionsUploader
            else -> legacyUploader
        }
        return uploader.upload(file, metadata)
    }

    /**
     * Clears the caches of both inner uploaders.
     */
    override fun clearCache() {
        // Both caches are cleared because routing is decided per upload, so either uploader may
        // hold cached state.
        legacyUploader.clearCache()
        sessionsUploader.clearCache()
    }
}
