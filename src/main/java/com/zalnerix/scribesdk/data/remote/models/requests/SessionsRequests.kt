package com.zalnerix.scribesdk.data.remote.models.requests

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** Body of POST voice/v1/sessions. */
@Keep
data class CreateSessionRequest(
    @SerializedName("upload_type") val uploadType: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("output_templates") val outputTemplates: List<String>?,
    @SerializedName("model_type") val modelType: String,
    @SerializedName("language_hint") val languageHint: List<String>?,
    @SerializedName("patient_details") val patientDetails: Map<String, String>?,
    @SerializedName("additional_data") val additionalData: Map<String, String>,
)

/** Body of POST voice/v1/sessions/{id}/end. */
@Keep
data class EndSessionRequest(@SerializedName("total_chunks") val totalChunks: Int)

/** Body of POST voice/api/v1/documents: creates a document, or returns (and updates) one by id. */
@Keep
data class UpsertDocumentRequest(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("document_id") val documentId: String? = null,
    @SerializedName("document_type") val documentType: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("publish") val publish: JsonObject? = null,
)

/** One entry of a legacy stop-transaction request's chunk_info; nothing builds one. */
@Keep
class ChunkData
