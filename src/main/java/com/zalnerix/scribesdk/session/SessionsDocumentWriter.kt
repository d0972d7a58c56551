package com.zalnerix.scribesdk.session

import com.zalnerix.scribesdk.api.models.SessionData
import com.zalnerix.scribesdk.common.logging.Logger
import com.zalnerix.scribesdk.data.remote.models.requests.UpsertDocumentRequest
import com.zalnerix.scribesdk.data.remote.models.responses.DocumentEnvelopeResponse
import com.zalnerix.scribesdk.data.remote.models.responses.contextPlaceholderId
import com.zalnerix.scribesdk.data.remote.models.responses.readableMessage
import com.zalnerix.scribesdk.data.remote.services.SessionsApiService
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Saves session documents in two steps: upsert the document to get a `presigned_url`,
 * then `PUT` the plain-text content to that URL.
 *
 * A context placeholder id marks a context document that doesn't exist yet; it is
 * created once per session (document type `context`) and its id cached.
 *
 * A document whose `publish.emr_webhook` status is `success` is unpublished before
 * the first upload attempt. A rejected upload is tried once more.
 */
class SessionsDocumentWriter internal constructor(
    private val apiService: SessionsApiService,
    private val logger: Logger,
    private val putContent: suspend (url: String, content: String) -> Boolean =
        { url, content -> defaultPut(url, content) }
) {

    private val gson = Gson()

    // Context document id per session, cached so we create it at most once per process.
    private val createdContexts = ConcurrentHashMap<String, String>()

    /**
     * Guard for the context-document check-and-create, so concurrent first saves of a
     * session find the id in [createdContexts] instead of creating the context twice.
     */
    private val createContextLock = Mutex()

    /**
     * Upserts the document and uploads its content to the returned presigned URL,
     * trying twice. A document published to the EMR webhook is unpublished before
     * the first upload only.
     */
    private suspend fun saveOne(sessionId: String, data: SessionData): Result<Boolean> {
        // Each attempt upserts again, so a retry uploads to a freshly returned presigned URL
        // rather than reusing the first one.
        repeat(2) { attempt ->
            val document = fetchDocument(sessionId, data.documentId).getOrElse { return Result.failure(it) }
            // A missing URL fails at once without using the second attempt.
            val presignedUrl = document.presignedUrl.takeUnless { it.isNullOrBlank() }
                ?: return Result.failure(Exception("No upload URL returned for ${data.documentId}"))

            // Unpublish only on the first attempt; the retry just uploads again.
            if (attempt == 0 && isPublishedToEmr(document)) unpublish(sessionId, data.documentId)

            // A thrown PUT counts the same as a rejected one, so only fetch or URL failures end
            // the loop early.
            val uploaded = try {
                putContent(presignedUrl, data.data)
            } catch (e: Exception) {
                logger.warn(TAG, "PUT failed for ${data.documentId}: ${e.message}", e)
                false
            }

            if (uploaded) {
                logger.info(TAG, "Document saved: ${data.documentId} (session $sessionId)")
                return Result.success(true)
            }
            logger.warn(TAG, "PUT rejected for ${data.documentId}, attempt ${attempt + 1}/2")
        }
        return Result.failure(Exception("Failed to upload document content for ${data.documentId}"))
    }

    /**
     * Returns the cached context document id, creating the context document on its
     * first save. Safe to call concurrently — see [createContextLock].
     */
    private suspend fun contextDocumentId(sessionId: String): Result<String> = createContextLock.withLock {
        // Checked inside the lock, so a coroutine that waited sees the id stored by the one that
        // created the context.
        createdContexts[sessionId]?.let { return Result.success(it) }

        val body = gson.toJsonTree(
            UpsertDocumentRequest(sessionId, documentType = "context", title = "Context")
        ).asJsonObject
        when (val response = apiService.upsertDocument(body)) {
            is w5.e_2 -> {
                val documentId = response.a.data?.documentId
                    ?: return Result.failure(Exception("No context document returned for $sessionId"))
                logger.info(TAG, "Context document created: $documentId (session $sessionId)")
                // Cached only on success; after a failure the next save tries to create the
                // context again.
                createdContexts[sessionId] = documentId
                return Result.success(documentId)
            }
            is w5.d_2 ->
                return Result.failure(
                    Exception(response.a.readableMessage(fallback = "Create context failed (HTTP ${response.c})"))
                )
            is w5.c_2 -> return Result.failure(response.a)
            is w5.f_2 -> return Result.failure(response.a)
        }
    }

    private suspend fun fetchDocument(
        sessionId: String,
        documentId: String
    ): Result<DocumentEnvelopeResponse.DocumentData> {
        // Only the session and document ids are sent, so this upsert returns the document and its
        // upload URL without changing its fields.
        val body = gson.toJsonTree(UpsertDocumentRequest(sessionId, documentId = documentId)).asJsonObject
        return when (val response = apiService.upsertDocument(body)) {
            is w5.e_2 -> Result.success(
                response.a.data ?: return Result.failure(Exception("No document returned for $documentId"))
            )
            is w5.d_2 ->
                Result.failure(Exception(response.a.readableMessage(fallback = "Update document failed (HTTP ${response.c})")))
            is w5.c_2 -> Result.failure(response.a)
            is w5.f_2 -> Result.failure(response.a)
        }
    }

    /** True when the document's `publish.emr_webhook` status is `success`. */
    private fun isPublishedToEmr(document: DocumentEnvelopeResponse.DocumentData): Boolean {
        val publish = document.publish ?: return false
        val emrWebhook = publish["emr_webhook"] as? JsonObject ?: return false
        // A missing status gives null, which never equals `success`; the match ignores case.
        return (emrWebhook["status"] as? JsonPrimitive)?.asString
            .equals(STATUS_PUBLISHED, ignoreCase = true)
    }

    /** Sets the document's `publish.emr_webhook` status to `unpublished`; failures are only logged. */
    private suspend fun unpublish(sessionId: String, documentId: String) {
        val publish = com.google.gson.JsonObject().apply {
            add("status", JsonPrimitive(STATUS_UNPUBLISHED))
            // Epoch seconds, not milliseconds.
            add("updated_at", JsonPrimitive(System.currentTimeMillis() / 1000))
        }
        val body = gson.toJsonTree(
            UpsertDocumentRequest(sessionId, documentId = documentId, publish = com.google.gson.JsonObject().apply { add("emr_webhook", publish) })
        ).asJsonObject

        // No outcome here stops the upload; the caller goes on to PUT either way.
        when (val response = apiService.upsertDocument(body)) {
            is w5.e_2 -> logger.info(TAG, "Unpublished $documentId before saving the edit")
            is w5.d_2 -> logger.warn(
                TAG, "Unpublish failed for $documentId: ${response.a.readableMessage("HTTP ${response.c}")}"
            )
            is w5.c_2 -> logger.warn(TAG, "Unpublish failed for $documentId", response.a)
            is w5.f_2 -> logger.warn(TAG, "Unpublish failed for $documentId", response.a)
        }
    }

    /** Saves each document in order, stopping at the first failure. */
    suspend fun save(sessionId: String, data: List<SessionData>): Result<Boolean> {
        for (item in data) {
            // Rejecting a blank id returns before saving this item, but items earlier in the list
            // are already saved.
            if (item.documentId.isBlank()) {
                return Result.failure(
                    IllegalArgumentException("documentId is required to save ${item.templateId}")
                )
            }

            // A placeholder id marks the context document that doesn't exist yet — create it.
            val document = if (item.documentId == contextPlaceholderId(sessionId)) {
                val documentId = contextDocumentId(sessionId).getOrElse { return Result.failure(it) }
                item.copy(documentId = documentId)
            } else {
                item
            }

            // Documents saved before a failure stay saved; the rest of the list is not attempted.
            saveOne(sessionId, document).onFailure { return Result.failure(it) }
        }
        // An empty list succeeds without any request.
        return Result.success(true)
    }

    companion object {
        private const val TAG = "SessionsDocumentWriter"
        private const val CONTENT_TYPE = "text/plain"
        private const val STATUS_PUBLISHED = "success"
        private const val STATUS_UNPUBLISHED = "unpublished"

        /**
         * One client is shared by every writer and built on the first default PUT; connect, read
         * and write each time out after 30 seconds.
         */
        private val plainClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        /** Uploads [content] with a plain `PUT` to [url]. */
        private suspend fun defaultPut(url: String, content: String): Boolean = withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(url)
                .method("PUT", content.toByteArray(Charsets.UTF_8).toRequestBody(CONTENT_TYPE.toMediaType()))
                .build()
            // `use` closes the response; a non-2xx status returns false, while network errors
            // throw and are caught in `saveOne`.
            plainClient.newCall(request).execute().use { it.isSuccessful }
        }
    }
}
