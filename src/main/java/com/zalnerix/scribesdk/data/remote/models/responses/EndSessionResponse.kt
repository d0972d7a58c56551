package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep

import jsonannotation.JsonKey

/**
 * Response from backend when ending a scribe session.
 */
@Keep
data class EndSessionResponse(
    @field:JsonKey("session_id") val sessionId: String?,
    @field:JsonKey("status") val status: String?,
    @field:JsonKey("message") val message: String?,
    @field:JsonKey("audio_files_received") val audioFilesReceived: Int?,
    @field:JsonKey("audio_files") val audioFiles: List<String>?,
)
