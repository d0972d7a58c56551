package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep

import json.JsonElement

import jsonannotation.JsonKey

/**
 * Response from backend when creating a new scribe session.
 */
@Keep
data class CreateSessionResponse(
    @field:JsonKey("session_id") val sessionId: String?,
    @field:JsonKey("status") val status: String?,
    @field:JsonKey("upload_url") val uploadUrl: JsonElement?,
    @field:JsonKey("storage_provider") val storageProvider: String?,
    @field:JsonKey("created_at") val createdAt: String?,
    @field:JsonKey("expires_at") val expiresAt: String?,
)
