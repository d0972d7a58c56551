/*
 * Models a JSON envelope that pairs a status with a nested document record; every field is
 * nullable, so callers must handle a missing status, data or id.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep

import json.JsonObject

import jsonannotation.JsonKey

/**
 * Document envelope response model.
 */
@Keep
data class DocumentEnvelopeResponse(
    @field:JsonKey("status") val status: String?,
    @field:JsonKey("data") val data: DocumentData?,
) {
    /**
     * publish stays an untyped JsonObject, and documentType and publish default to null when the
     * constructor omits them.
     */
    @Keep
    data class DocumentData(
        @field:JsonKey("document_id") val documentId: String?,
        @field:JsonKey("session_id") val sessionId: String?,
        @field:JsonKey("status") val status: String?,
        @field:JsonKey("presigned_url") val presignedUrl: String?,
        @field:JsonKey("document_type") val documentType: String? = null,
        @field:JsonKey("publish") val publish: JsonObject? = null,
    )
}
