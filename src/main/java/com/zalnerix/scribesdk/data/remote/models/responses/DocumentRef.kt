package com.zalnerix.scribesdk.data.remote.models.responses

/**
 * Reference to a document.
 */
data class DocumentRef(
    val templateId: String,
    val documentId: String?,
    val status: String?,
    val documentType: String? = null,
)
