/*
 * Pairs a list of audio file strings with a list of maps from string keys to ChunkData.
 */
package com.zalnerix.scribesdk.data.remote.models.requests

import androidx.annotation.Keep
import y4.b_2

@Keep
data class StopTransactionRequest(
    @field:b_2("audio_files")
    val audioFiles: List<String>,
    @field:b_2("chunk_info")
    val chunkInfo: List<Map<String, ChunkData>>
)
