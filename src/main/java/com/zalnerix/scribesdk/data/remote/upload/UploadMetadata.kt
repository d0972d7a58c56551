package com.zalnerix.scribesdk.data.remote.upload

/**
 * Metadata describing a file to upload. Chunk uploads carry the chunk's index
 * (>= 0); a negative [chunkIndex] marks a full-audio upload, which the
 * Sessions uploader rejects.
 */
data class UploadMetadata(
    val chunkId: String,
    val sessionId: String,
    val chunkIndex: Int,
    val fileName: String,
    val folderName: String,
    val bid: String,
    val mimeType: String
)
