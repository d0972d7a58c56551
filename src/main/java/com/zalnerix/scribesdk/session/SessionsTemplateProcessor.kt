/*
 * Starts template generation for a session, then polls until the generated document settles or the
 * attempt budget runs out. When the kickoff yields a document id, the poll fetches that document;
 * otherwise it fetches the whole session. Each poll response is mapped by documentState to Ready,
 * Pending or Failed. Ready ends with success(true). Failed, a timeout or any non-e_2 kickoff
 * result ends with a failed Result instead.
 */
package com.zalnerix.scribesdk.session

import com.zalnerix.scribesdk.common.logging.Logger
import com.zalnerix.scribesdk.data.remote.models.responses.DocumentRef
import com.zalnerix.scribesdk.data.remote.models.responses.GetSessionResponse
import com.zalnerix.scribesdk.data.remote.models.responses.SessionsErrorResponse
import com.zalnerix.scribesdk.data.remote.models.responses.documentRefs
import com.zalnerix.scribesdk.data.remote.models.responses.readableMessage
import com.zalnerix.scribesdk.data.remote.services.SessionsApiService
import kotlinx.coroutines.delay
import w5.c_2
import w5.d_2
import w5.e_2
import w5.f_2
import w5.g_2

/**
 * Starts template generation for a session and polls it until the matching
 * document reaches a terminal status or the attempt budget runs out.
 */
class SessionsTemplateProcessor(
    private val apiService: SessionsApiService,
    private val logger: Logger,
    private val maxAttempts: Int = DEFAULT_MAX_ATTEMPTS,
    private val intervalMs: Long = DEFAULT_INTERVAL_MS
) {

    /**
     * With the defaults, the longest wait is about 60 × 2000 ms = 120 s, plus the time each
     * request takes.
     */
    suspend fun process(sessionId: String, templateId: String): Result<Boolean> {
        return when (val kickoff = apiService.processTemplate(sessionId, templateId)) {
            is e_2 -> {
                val documentId = kickoff.a.documentId
                logger.info(
                    TAG,
                    "Process template started: $sessionId, template=$templateId, document=$documentId"
                )
                // documentId may be null here, and awaitDocument then polls the whole session
                // instead of one document.
                awaitDocument(sessionId, templateId, documentId)
            }
            is d_2 -> failure(
                kickoff.a.readableMessage("Process template failed (HTTP ${kickoff.c})")
            )
            is c_2 -> Result.failure(kickoff.a)
            is f_2 -> Result.failure(kickoff.a)
        }
    }

    private suspend fun awaitDocument(
        sessionId: String,
        templateId: String,
        documentId: String?
    ): Result<Boolean> {
        repeat(maxAttempts) {
            // The wait comes before each request, so the first poll happens intervalMs after
            // kickoff and the last poll is not followed by a wait.
            delay(intervalMs)

            val response = if (documentId != null) {
                apiService.getSessionDocument(sessionId, documentId)
            } else {
                apiService.getSession(sessionId)
            }

            // The returns exit awaitDocument directly because repeat is inline. Pending moves on
            // to the next attempt.
            when (val state = documentState(response, templateId, documentId)) {
                DocumentState.Ready -> return Result.success(true)
                is DocumentState.Failed -> return failure(state.message)
                DocumentState.Pending -> Unit
            }
        }

        // This is reached only after maxAttempts Pending results. A maxAttempts of zero or less
        // reaches it without sending any request.
        return failure("Template generation timed out")
    }

    private fun documentState(
        response: g_2<GetSessionResponse, SessionsErrorResponse>,
        templateId: String?,
        documentId: String?
    ): DocumentState = when (response) {
        is e_2 -> {
            // A 202 status means the work is still running, so the document lookup is skipped.
            val isProcessing = response.b() == HTTP_PROCESSING
            val document = if (isProcessing) {
                null
            } else {
                find(documentRefs(response.a as GetSessionResponse), templateId, documentId)
            }
            when {
                isProcessing -> DocumentState.Pending
                document != null -> document.status.toDocumentState()
                // With no documentId, an unmatched response stays Pending. The session-status
                // check below runs only when a documentId was given but no ref matched.
                documentId == null -> DocumentState.Pending
                // Don't keep polling once the whole session has failed.
                (response.a as GetSessionResponse).status?.lowercase()
                    ?.let { FAILED_STATUSES.contains(it) } == true ->
                    DocumentState.Failed("Template generation failed")
                else -> DocumentState.Pending
            }
        }
        is d_2 -> {
            val code = response.c
            // A missing code, any 5xx or a 429 counts as retryable. For example, 503 keeps polling
            // while 404 fails at once.
            if (code == null || code >= 500 || code == HTTP_TOO_MANY_REQUESTS) {
                DocumentState.Pending
            } else {
                DocumentState.Failed(
                    response.a.readableMessage("Get session failed (HTTP $code)")
                )
            }
        }
        // Transient failure: keep polling until the attempt budget runs out.
        is c_2 -> DocumentState.Pending
        is f_2 -> DocumentState.Pending
    }

    /**
     * Logs the message as a warning before wrapping it. The type parameter lets the same helper
     * serve both process and awaitDocument.
     */
    private fun <T> failure(message: String): Result<T> {
        logger.warn(TAG, message)
        return Result.failure(Exception(message))
    }

    private fun find(
        list: List<DocumentRef>,
        templateId: String?,
        documentId: String?
    ): DocumentRef? {
        // An exact documentId match wins. Otherwise the last ref with the template id is used, so
        // for refs [A(t1), B(t1)] the result is B.
        documentId?.let { id ->
            list.firstOrNull { it.documentId == id }?.let { return it }
        }
        return list.lastOrNull { it.templateId == templateId }
    }

    /**
     * Matching ignores case. A null status lowercases to null, is not in FAILED_STATUSES and stays
     * Pending. Partial results count as Ready.
     */
    private fun String?.toDocumentState(): DocumentState = when (val status = this?.lowercase()) {
        "success", "completed", "partial", "partial_success" -> DocumentState.Ready
        else -> if (FAILED_STATUSES.contains(status)) {
            DocumentState.Failed("Template generation failed")
        } else {
            DocumentState.Pending
        }
    }

    /**
     * Outcome of a single poll, which tells awaitDocument whether to stop or keep going.
     */
    private sealed class DocumentState {
        data object Ready : DocumentState()
        data object Pending : DocumentState()
        data class Failed(val message: String) : DocumentState()
    }

    companion object {
        private const val TAG = "SessionsTemplateProcessor"

        // Roughly two minutes at the default interval.
        private const val DEFAULT_MAX_ATTEMPTS = 60
        private const val DEFAULT_INTERVAL_MS = 2_000L

        private const val HTTP_PROCESSING = 202
        private const val HTTP_TOO_MANY_REQUESTS = 429

        /**
         * Compared after lowercasing, for both document status and whole-session status.
         */
        private val FAILED_STATUSES = setOf("failure", "failed", "error")
    }
}
