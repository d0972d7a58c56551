package com.zalnerix.scribesdk.session

import com.zalnerix.scribesdk.common.logging.Logger
import w5.g_2 as NetworkResult
import com.zalnerix.scribesdk.data.remote.models.responses.AndroidBase64Codec
import com.zalnerix.scribesdk.data.remote.models.responses.Base64Codec
import com.zalnerix.scribesdk.data.remote.models.responses.GetSessionResponse
import com.zalnerix.scribesdk.data.remote.models.responses.ScribeResultResponse
import com.zalnerix.scribesdk.data.remote.models.responses.documentRefs
import com.zalnerix.scribesdk.data.remote.models.responses.readableMessage
import com.zalnerix.scribesdk.data.remote.models.responses.toAudioQuality
import com.zalnerix.scribesdk.data.remote.models.responses.toDocumentCreatedAt
import com.zalnerix.scribesdk.data.remote.models.responses.toDocumentNames
import com.zalnerix.scribesdk.data.remote.models.responses.toScribeResultResponse
import com.zalnerix.scribesdk.data.remote.services.SessionsApiService
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/**
 * Retrieves and assembles session results (single session fetch + bounded polling).
 *
 * Mapping ([SessionFetchState]):
 *  - `HTTP 202` → [SessionFetchState.Processing]
 *  - `status = failed` on a successful response → [SessionFetchState.Error] with the server message
 *  - other successful responses → [SessionFetchState.Done] (206 ⇒ partialRetryAvailable)
 *  - `HTTP 410` → [SessionFetchState.Expired] (not retryable)
 *  - `HTTP 400/404/422` → [SessionFetchState.Error] (`unknownSession`, not retryable)
 *  - other 4xx → [SessionFetchState.Error] (not retryable); 5xx/429/no code/network/unknown errors → retryable
 */
public class SessionsResultFetcher(
    private val apiService: SessionsApiService,
    private val logger: Logger,
    /** Reads context-document text by document id; null = no context text available. */
    private val contextReader: SessionContextReader? = null,
    /** Base64 codec used when building the result (Android impl by default). */
    private val codec: Base64Codec = AndroidBase64Codec,
    /** One-shot batch id → name lookup; emptyMap when not wired. */
    private val templateNames: suspend (sessionId: String, ids: List<String>) -> Map<String, String> = { _, _ -> emptyMap() },
) {

    /**
     * Context-document text, keyed by document id, for every `document_type == "context"` entry of a
     * session. Only ids [contextReader] can resolve are included.
     */
    private suspend fun contextTexts(response: GetSessionResponse): Map<String, String> {
        // Without a reader no context text is resolved, and toResult passes contextReadable =
        // false.
        val reader = contextReader ?: return emptyMap()
        return documentRefs(response)
            .filter { it.documentType == "context" }
            .mapNotNull { ref -> ref.documentId?.let { path -> reader.read(path)?.let { path to it } } }
            .toMap()
    }

    /**
     * Best-effort lookup of the session's document records (names, quality, createdAt).
     * Returns null on failure; cancellation is rethrown.
     */
    private suspend fun sessionDocuments(sessionId: String): JsonObject? = try {
        when (val r = apiService.listSessionDocuments(sessionId)) {
            is NetworkResult.Success -> r.data
            else -> null.also { logger.warn(TAG, "Session documents unavailable for $sessionId; using template names") }
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates; the catch below would otherwise
        // swallow it as a lookup failure.
        throw e
    } catch (e: Exception) {
        logger.warn(TAG, "Session documents unavailable for $sessionId; using template names", e)
        null
    }

    /** Assemble the final result from the response + one-shot name/context lookups. */
    private suspend fun toResult(sessionId: String, response: GetSessionResponse): ScribeResultResponse {
        // A failed listing gives no server names, so every reference with an id falls back to the
        // template lookup.
        val listed = sessionDocuments(sessionId)
        val serverNames = listed?.toDocumentNames().orEmpty()
        // Ids the server did not name are resolved in a single batch.
        val unresolved = documentRefs(response).filter { (_, type) -> type == null || type !in serverNames }
        val ids = unresolved.mapNotNull { (id) -> id }
        // The batch lookup is skipped when every reference is already named.
        val names = if (ids.isEmpty()) emptyMap<String, String>() else templateNames(sessionId, ids)
        return response.toScribeResultResponse(
            codec = codec,
            templateNames = names,
            documentNames = serverNames,
            contextTexts = contextTexts(response),
            contextEnabled = contextReader != null,
            audioDuration = listed?.toAudioQuality(),
            documentCreatedAt = listed?.toDocumentCreatedAt().orEmpty(),
        )
    }

    /** Single fetch + map to [SessionFetchState]. */
    public suspend fun fetch(sessionId: String): SessionFetchState =
        when (val result = apiService.getSession(sessionId)) {
            is NetworkResult.Success -> {
                when {
                    // 202 is checked before the body status, so a processing reply is never
                    // treated as failed or done.
                    result.code == HTTP_PROCESSING -> SessionFetchState.Processing
                    result.data.status.equals("failed", ignoreCase = true) ->
                        SessionFetchState.Error(
                            message = result.data.message ?: "Processing failed",
                            retryable = false,
                        )
                    else -> SessionFetchState.Done(
                        response = toResult(sessionId, result.data),
                        partialRetryAvailable = result.code == HTTP_PARTIAL,
                    )
                }
            }
            is NetworkResult.HttpError -> when (result.code) {
                // 410 is matched before the generic branch, so an expired session never becomes an
                // Error.
                HTTP_GONE -> SessionFetchState.Expired
                else -> {
                    val message = readableMessage(
                        result.body,
                        fallback = "Get session failed (HTTP ${result.code})",
                    )
                    SessionFetchState.Error(
                        message = message,
                        retryable = result.code == null || result.code >= 500 || result.code == 429,
                        unknownSession = result.code in HTTP_UNKNOWN_SESSION,
                    )
                }
            }
            is NetworkResult.NetworkError -> SessionFetchState.Error(
                message = result.throwable.message ?: "Network error",
                retryable = true,
            )
            is NetworkResult.UnknownError -> SessionFetchState.Error(
                message = result.throwable.message ?: "Unknown error",
                retryable = true,
            )
        }

    /**
     * Bounded poll until a terminal-or-error state or [maxAttempts] exhausted (null on
     * exhaustion). Retryable errors double the delay up to [MAX_BACKOFF_MS]; a Processing
     * answer resets it to [initialDelayMs].
     */
    public suspend fun poll(
        sessionId: String,
        maxAttempts: Int,
        initialDelayMs: Long,
    ): SessionFetchState? {
        var delayMs = initialDelayMs
        // With maxAttempts of zero or less, nothing is fetched and null is returned.
        repeat(maxAttempts) { attempt ->
            logger.debug(TAG, "Polling session ${attempt + 1}/$maxAttempts: $sessionId")
            when (val state = fetch(sessionId)) {
                is SessionFetchState.Processing -> {
                    // Any Processing answer, even after a run of errors, puts the delay back to
                    // the initial value.
                    delayMs = initialDelayMs
                    // No wait after the final attempt, so a timeout returns null right away.
                    if (attempt < maxAttempts - 1) delay(delayMs)
                }
                is SessionFetchState.Error -> {
                    // Non-retryable errors end polling at once. Done and Expired are returned
                    // through the else branch below.
                    if (!state.retryable) return state
                    logger.warn(TAG, "Poll error (will retry): $sessionId - ${state.message}")
                    if (attempt < maxAttempts - 1) delay(delayMs)
                    // Doubling happens after the wait, so the wait that follows an error uses the
                    // previous value. With initialDelayMs = 1000, consecutive errors wait 1000,
                    // 2000, 4000, 8000, then 10000 ms from then on.
                    delayMs = minOf(delayMs * 2, MAX_BACKOFF_MS)
                }
                else -> return state
            }
        }
        logger.warn(TAG, "Poll timeout: $sessionId")
        return null
    }

    companion object {
        private const val TAG = "SessionsResultFetcher"
        private const val HTTP_PROCESSING = 202
        private const val HTTP_PARTIAL = 206
        private const val HTTP_GONE = 410
        private val HTTP_UNKNOWN_SESSION = setOf(400, 404, 422)
        private const val MAX_BACKOFF_MS = 10_000L
    }
}
