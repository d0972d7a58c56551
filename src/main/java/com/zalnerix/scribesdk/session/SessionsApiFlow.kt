package com.zalnerix.scribesdk.session

import com.zalnerix.scribesdk.api.models.EventType
import com.zalnerix.scribesdk.api.models.PatientDetail
import com.zalnerix.scribesdk.api.models.SessionConfig
import com.zalnerix.scribesdk.api.models.SessionEvent
import com.zalnerix.scribesdk.api.models.SessionEventName
import com.zalnerix.scribesdk.common.logging.Logger
import com.zalnerix.scribesdk.data.DataManager
import com.zalnerix.scribesdk.data.remote.models.requests.CreateSessionRequest
import com.zalnerix.scribesdk.data.remote.models.requests.EndSessionRequest
import com.zalnerix.scribesdk.data.remote.models.requests.PatchSessionRequest
import com.zalnerix.scribesdk.data.remote.models.responses.ResultStatus
import com.zalnerix.scribesdk.data.remote.models.responses.ScribeResultResponse
import com.zalnerix.scribesdk.data.remote.models.responses.readableMessage
import com.zalnerix.scribesdk.data.remote.services.SessionsApiService
import w5.g_2 as NetworkResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin

/**
 * Drives the Sessions API alongside the chunk upload pipeline:
 * createSession → chunk upload → endSession → poll result.
 *
 * The session id passed to [createSession] is sent as the server's
 * session_id, and the same id is used to end the session and fetch its result.
 *
 * [backgroundScope] runs the mode patch beside the upload instead of blocking
 * it; [endSession] awaits the pending mode patch before ending.
 */
class SessionsApiFlow(
    private val apiService: SessionsApiService,
    private val dataManager: DataManager,
    private val flavour: String,
    private val logger: Logger,
    private val resultFetcher: SessionsResultFetcher? = null,
    private val appVersion: String? = null,
    private val backgroundScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO),
    /**
     * Receives per-operation outcomes for session requests/responses/errors
     * (create/mode/duration/end). A throwing listener never affects the
     * session (exceptions are logged).
     */
    private val onEvent: ((SessionEvent) -> Unit)? = null,
) {
    /** A pending mid-session mode push (create → end). */
    class ModePatch(
        val request: PatchSessionRequest,
        val result: Deferred<TransactionResult>,
    )

    /**
     * One Gson instance is shared by every toJson call.
     */
    private val gson = Gson()

    /** session id → pending mid-session mode push */
    private val modePatches = ConcurrentHashMap<String, ModePatch>()

    /** Sends a PATCH for the session; failures are logged and returned as errors. */
    private suspend fun patchSession(
        sessionId: String,
        request: PatchSessionRequest,
    ): TransactionResult =
        when (val result = apiService.patchSession(sessionId, toJson(request))) {
            is NetworkResult.Success -> TransactionResult.Success()
            is NetworkResult.HttpError -> {
                // readableMessage falls back to the given text when the error body gives nothing
                // readable.
                val message = result.body.readableMessage("Update session failed")
                logger.error(TAG, "Patch session server error ${result.code}: $sessionId - $message")
                TransactionResult.Error(message)
            }
            is NetworkResult.NetworkError -> {
                logger.error(TAG, "Patch session network error: $sessionId", result.error)
                TransactionResult.Error("Network error: ${result.error.message}")
            }
            is NetworkResult.UnknownError -> {
                logger.error(TAG, "Patch session unknown error: $sessionId", result.error)
                TransactionResult.Error("Unknown error: ${result.error.message}")
            }
        }

    /**
     * PATCHes the session mode and capture status mid-flight and reports the
     * outcome as an event.
     */
    private suspend fun patchSessionMode(
        sessionId: String,
        request: PatchSessionRequest,
        retry: Boolean,
    ): TransactionResult {
        val result = patchSession(sessionId, request)
        val attrs = buildMap {
            request.sessionMode?.let { put("mode", it) }
            put("retry", retry.toString())
            // The error attribute is added only for a failed PATCH, so success events carry just
            // mode (when set) and retry.
            if (result is TransactionResult.Error) put("error", result.message)
        }
        report(
            sessionId,
            if (result is TransactionResult.Error) SessionEventName.UPDATE_SESSION_MODE_FAILED
            else SessionEventName.UPDATE_SESSION_MODE_SUCCESS,
            if (result is TransactionResult.Error) EventType.ERROR else EventType.SUCCESS,
            if (result is TransactionResult.Error) "Update session mode failed: ${result.message}"
            else "Session mode updated",
            attrs,
        )
        return result
    }

    /** Emit a per-operation event — synchronous, exception-isolated, never affects the session. */
    private fun report(
        sessionId: String,
        name: SessionEventName,
        type: EventType,
        message: String,
        attributes: Map<String, String> = emptyMap(),
    ) {
        // With no listener, no SessionEvent is built.
        val listener = onEvent ?: return
        try {
            listener(SessionEvent(sessionId, name, type, message, attributes))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.warn(TAG, "Event listener threw for $name", e)
        }
    }

    /** Deferred audio_duration in whole seconds (rounded), summed from the stored chunk durations. */
    private suspend fun reportAudioDuration(sessionId: String) {
        try {
            val durationMs = dataManager.getAllChunks(sessionId).sumOf { it.durationMs }
            // With no stored chunks, or only zero-length ones, no PATCH is sent and no event is
            // reported.
            if (durationMs <= 0) return
            // Rounds to the nearest second, with halves going up. For example, 2499 ms gives 2999
            // / 1000 = 2, and 2500 ms gives 3.
            val durationSeconds = (durationMs + 500) / 1000
            val update = patchSession(
                sessionId,
                PatchSessionRequest(additionalData = mapOf(AUDIO_DURATION to durationSeconds)),
            )
            if (update is TransactionResult.Error) {
                logger.warn(TAG, "audio_duration not saved for $sessionId: ${update.message}")
                report(sessionId, SessionEventName.UPDATE_AUDIO_DURATION_FAILED, EventType.ERROR,
                    "Update audio duration failed: ${update.message}",
                    mapOf("durationSeconds" to durationSeconds.toString(), "error" to update.message))
            } else {
                report(sessionId, SessionEventName.UPDATE_AUDIO_DURATION_SUCCESS, EventType.SUCCESS,
                    "Audio duration updated",
                    mapOf("durationSeconds" to durationSeconds.toString()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.warn(TAG, "audio_duration not saved for $sessionId", e)
            report(sessionId, SessionEventName.UPDATE_AUDIO_DURATION_FAILED, EventType.ERROR,
                "Update audio duration failed: ${e.message}", mapOf("error" to (e.message ?: "unknown")))
        }
    }

    /**
     * `_flavour` and `sdk_version` are always sent; app_version / speciality /
     * section / visit id are forwarded when not blank.
     */
    private fun toAdditionalData(config: SessionConfig): Map<String, String> =
        buildMap {
            // _flavour and sdk_version go into every create request, whatever the config holds.
            put("_flavour", flavour)
            put("sdk_version", "4.4.0")
            appVersion?.takeIf { it.isNotBlank() }?.let { put("app_version", it) }
            config.speciality?.takeIf { it.isNotBlank() }?.let { put("speciality", it) }
            config.section?.takeIf { it.isNotBlank() }?.let { put("section", it) }
            config.patientDetails?.visitId?.takeIf { it.isNotBlank() }?.let {
                put("visit_id", it)
            }
        }

    /**
     * Throws if the body does not serialise to a JSON object. Every caller passes a request
     * object.
     */
    private fun toJson(body: Any): JsonObject = gson.toJsonTree(body).asJsonObject

    /** "auto_detect" is the sentinel; anything else is cut at '-' / '_' and lowercased. */
    private fun toLanguageHint(languages: List<String>): List<String>? =
        languages
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { code ->
                when {
                    // Any casing of auto_detect is sent as the lowercase constant. Other codes
                    // keep only the part before '-' or '_'. For example, " EN-us " becomes "en"
                    // and "pt_BR" becomes "pt".
                    code.equals(AUTO_DETECT, ignoreCase = true) -> AUTO_DETECT
                    else -> code.substringBefore('-').substringBefore('_').lowercase()
                }
            }
            .distinct()
            .ifEmpty { null }

    private fun toPatientDetails(patient: PatientDetail?): Map<String, String>? {
        if (patient == null) return null
        val mapped =
            buildMap {
                patient.patientId?.takeIf { it.isNotBlank() }?.let { put("oid", it) }
                patient.name?.takeIf { it.isNotBlank() }?.let { put("name", it) }
                // Age is sent as a whole-number string from toInt().
                patient.age?.let { put("age", it.toInt().toString()) }
                patient.biologicalSex?.takeIf { it.isNotBlank() }?.let { put("gender", it) }
            }
        // A patient with no usable field gives null rather than an empty map.
        return mapped.ifEmpty { null }
    }

    /** The API caps a session at 2 output templates; extras are dropped with a warning. */
    private fun toTemplateIds(config: SessionConfig): List<String>? {
        val requested =
            config.outputTemplates
                ?.map { it.templateId.trim() }
                ?.filter { it.isNotEmpty() }
                ?.distinct()
                .orEmpty()
        // Dedup happens before the cap, so repeated ids take no slot. For example, [a, a, b, c] is
        // sent as [a, b] and c is logged as dropped.
        if (requested.size > MAX_TEMPLATES) {
            logger.warn(TAG, "Sessions API allows $MAX_TEMPLATES templates, dropping: ${requested.drop(MAX_TEMPLATES)}")
        }
        // null when no usable template id remains, matching the other optional fields.
        return requested.take(MAX_TEMPLATES).ifEmpty { null }
    }

    /**
     * Cancels an already-created, not-yet-ended session by patching
     * `capture_status` and `end_reason`. Best effort, ignored on failure.
     */
    suspend fun cancelSession(sessionId: String) {
        modePatches.remove(sessionId)?.result?.cancelAndJoin()
        // The same "cancelled" value goes into both capture_status and end_reason.
        val result = patchSession(sessionId, PatchSessionRequest(
            userStatus = STATUS_CANCELLED, processingStatus = STATUS_CANCELLED))
        if (result is TransactionResult.Error) {
            logger.warn(TAG, "Cancel session failed (ignored): $sessionId - ${result.message}")
        }
    }

    /**
     * Creates the session on the Sessions API. A 409 (the id already exists)
     * is treated as success and the same id is reused.
     *
     * On success the upload stage moves to STOP and the mid-session
     * `session_mode` push runs in the background ([backgroundScope]) —
     * [endSession] awaits it before ending.
     */
    suspend fun createSession(
        sessionId: String,
        config: SessionConfig,
    ): TransactionResult {
        val request =
            CreateSessionRequest(
                uploadType = UPLOAD_TYPE_CHUNKED,
                sessionId = sessionId,
                outputTemplates = toTemplateIds(config),
                modelType = config.modelType,
                languageHint = toLanguageHint(config.languages),
                patientDetails = toPatientDetails(config.patientDetails),
                additionalData = toAdditionalData(config),
            )
        when (val result = apiService.createSession(toJson(request))) {
            is NetworkResult.Success -> {
                val body = result.body
                val serverId = body.sessionId
                // A null or blank server id is accepted. Only a different non-blank id fails, and
                // then the upload stage is left unchanged, so chunks stay blocked.
                if (!serverId.isNullOrBlank() && serverId != sessionId) {
                    logger.error(TAG, "Server returned a different session id: $serverId (sent $sessionId)")
                    return TransactionResult.Error("Server returned a different session id")
                }
                logger.info(TAG, "Session created: $sessionId, storage=${body.storageProvider}, expires=${body.expiresAt}")
            }
            is NetworkResult.HttpError -> {
                // A 409 falls through to the same steps as a success: the upload is unblocked and
                // the mode push is scheduled.
                if (result.code == 409) {
                    logger.info(TAG, "Session already exists, continuing: $sessionId")
                } else {
                    val message = result.body.readableMessage("Create session failed")
                    logger.error(TAG, "Create session server error ${result.code}: $sessionId - $message")
                    return TransactionResult.Error(message)
                }
            }
            is NetworkResult.NetworkError -> {
                logger.error(TAG, "Create session network error: $sessionId", result.error)
                return TransactionResult.Error("Network error: ${result.error.message}")
            }
            is NetworkResult.UnknownError -> {
                logger.error(TAG, "Create session unknown error: $sessionId", result.error)
                return TransactionResult.Error("Unknown error: ${result.error.message}")
            }
        }

        // Unblock the upload — chunks may begin flowing.
        dataManager.updateUploadStage(sessionId, "STOP")

        // Runs beside the upload; endSession awaits it.
        val modeRequest =
            PatchSessionRequest(
                sessionMode = config.mode,
                userStatus = USER_STATUS_RECORDING_STARTED,
            )
        // Replaces any earlier pending push for this id, for example when createSession runs again
        // after a 409. The Deferred runs in a SupervisorJob scope, so one failing push does not
        // cancel the others.
        modePatches[sessionId] = ModePatch(
            modeRequest,
            backgroundScope.async { patchSessionMode(sessionId, modeRequest, retry = false) },
        )
        return TransactionResult.Success()
    }

    /**
     * Ends the session, sending the number of uploaded chunks. A 400
     * "already ended" is treated as success (retry is safe).
     */
    suspend fun endSession(sessionId: String): TransactionResult {
        // Any failure of the background mode push is retried once here, before the end request. If
        // the retry also fails we return early and keep the map entry. A later endSession call
        // then awaits the same finished Deferred, gets its Error at once, and retries the push
        // again.
        modePatches[sessionId]?.let { modeJob ->
            // The mode push rides alongside the upload. If it failed, retry it
            // inline before ending so it can't be silently lost.
            var modeResult = modeJob.result.await()
            if (modeResult is TransactionResult.Error) {
                modeResult = patchSessionMode(sessionId, modeJob.request, retry = true)
                if (modeResult is TransactionResult.Error) {
                    // Surface the failure; the session is not ended.
                    return modeResult
                }
            }
        }
        // Reached only when there was no pending push or the push succeeded. After this, a
        // repeated endSession goes straight to the end request.
        modePatches.remove(sessionId)

        // Counts the chunks that are marked uploaded at this moment. A chunk still in flight is
        // not counted in totalChunks.
        val chunksSent = dataManager.getUploadedChunks(sessionId).size
        val request = EndSessionRequest(totalChunks = chunksSent)
        when (val response = apiService.endSession(sessionId, toJson(request))) {
            is NetworkResult.Success -> {
                dataManager.updateUploadStage(sessionId, "COMMIT")
                logger.info(TAG, "Session ended: $sessionId, sent=$chunksSent, received=${response.body.audioFilesReceived}")
                // Runs only after a successful end. It catches its own failures and only reports
                // them, so the Success below stands either way.
                reportAudioDuration(sessionId)
                return TransactionResult.Success()
            }
            is NetworkResult.HttpError -> {
                val message = response.body.readableMessage("End session failed")
                val alreadyEnded =
                    response.code == 400 && message.contains("ended", ignoreCase = true)
                return if (alreadyEnded) {
                    // Both the success path and the already-ended path move the stage to COMMIT,
                    // so calling endSession again leaves the stage the same.
                    dataManager.updateUploadStage(sessionId, "COMMIT")
                    logger.info(TAG, "Session already ended, continuing: $sessionId")
                    TransactionResult.Success()
                } else {
                    logger.error(TAG, "End session server error ${response.code}: $sessionId - $message")
                    TransactionResult.Error(message)
                }
            }
            is NetworkResult.NetworkError -> {
                logger.error(TAG, "End session network error: $sessionId", response.error)
                return TransactionResult.Error("Network error: ${response.error.message}")
            }
            is NetworkResult.UnknownError -> {
                logger.error(TAG, "End session unknown error: $sessionId", response.error)
                return TransactionResult.Error("Unknown error: ${response.error.message}")
            }
        }
    }

    /**
     * Polls the by-id result endpoint until a usable result arrives (success
     * or partial_completed), a failure, expiry, or the poll timeout.
     */
    suspend fun pollResult(sessionId: String): TransactionPollResult {
        val fetcher = resultFetcher
            ?: return TransactionPollResult.Failed("Sessions API result fetcher not configured")
        return when (val state = fetcher.poll(sessionId, POLL_MAX_ATTEMPTS, POLL_INTERVAL_MS)) {
            is SessionFetchState.Done -> {
                // A finished session without usable output is a failure, not
                // an empty success.
                if (!hasUsableOutput(state.result)) {
                    // Done without usable output is treated like expiry: the stage becomes
                    // FAILURE.
                    dataManager.updateUploadStage(sessionId, "FAILURE")
                    logger.warn(TAG, "Session finished without usable output: $sessionId")
                    TransactionPollResult.Failed("Processing finished without any output")
                } else {
                    dataManager.updateUploadStage(sessionId, "COMPLETED")
                    logger.info(TAG, "Result ready: $sessionId (partial=${state.partial})")
                    TransactionPollResult.Success(state.result)
                }
            }
            is SessionFetchState.Expired -> {
                dataManager.updateUploadStage(sessionId, "FAILURE")
                logger.warn(TAG, "Session expired: $sessionId")
                TransactionPollResult.Failed("Session expired before processing")
            }
            is SessionFetchState.Error -> {
                // A fetch error leaves the upload stage as it was, so a later poll can still move
                // it.
                logger.error(TAG, "Result fetch failed: $sessionId - ${state.message}")
                TransactionPollResult.Failed(state.message)
            }
            // Still processing but the poll budget is spent.
            SessionFetchState.Processing, null -> TransactionPollResult.Timeout
        }
    }

    /**
     * A session is usable when the transcript has content OR a `custom[]` /
     * `integration[]` result reports status success/partial_completed. Any
     * other status is never usable.
     */
    private fun hasUsableOutput(result: ScribeResultResponse): Boolean {
        val results = result.data?.templateResults ?: return false
        // A non-empty transcript is enough, even if every template result failed.
        if (!results.transcript.isNullOrEmpty()) return true
        val usableCustom =
            results.custom.orEmpty().any { it?.status in USABLE_STATES }
        val usableIntegration =
            results.integration.orEmpty().any { it?.status in USABLE_STATES }
        return usableCustom || usableIntegration
    }

    companion object {
        private const val TAG = "SessionsApiFlow"
        private const val MAX_TEMPLATES = 2
        private const val AUTO_DETECT = "auto_detect"
        private const val AUDIO_DURATION = "audio_duration"
        private const val UPLOAD_TYPE_CHUNKED = "chunked"

        private val USABLE_STATES = setOf(ResultStatus.SUCCESS, ResultStatus.PARTIAL_COMPLETED)
        private const val STATUS_CANCELLED = "cancelled"

        /** capture_status sent with the mode push at session start. */
        private const val USER_STATUS_RECORDING_STARTED = "recording_started"
        /**
         * 60 attempts at 2000 ms intervals give a budget of about 120 s.
         */
        private const val POLL_MAX_ATTEMPTS = 60
        private const val POLL_INTERVAL_MS = 2000L

        /** Total poll budget. */
        private const val POLL_TIMEOUT_MS = POLL_MAX_ATTEMPTS * POLL_INTERVAL_MS
    }
}
