/*
 * Builds the two API services from the network settings and wires the sessions-API helpers around
 * one DefaultDataManager; EkaScribe takes apiFlow, uploader and dataManager from here for
 * recording. The public methods read local history, poll results and transcripts, and read or
 * change templates, preferences and saved documents. Each returns a Kotlin Result whose failure is
 * mostly a ScribeException with an error code.
 */
package com.zalnerix.scribesdk.data

import android.content.Context
import com.zalnerix.networking.creator.ApiServiceCreatorImpl
import com.zalnerix.scribesdk.api.EkaScribe
import com.zalnerix.scribesdk.api.EkaScribeConfig
import com.zalnerix.scribesdk.api.ScribeSessionDetail
import com.zalnerix.scribesdk.api.SessionsResultFetcher as TemplateNames
import com.zalnerix.scribesdk.api.TemplateCatalogFetcher
import com.zalnerix.scribesdk.api.TemplateNameLookup
import com.zalnerix.scribesdk.api.TemplatesResponse
import com.zalnerix.scribesdk.api.TranscriptOutput
import com.zalnerix.scribesdk.api.UserConfigsResponse
import com.zalnerix.scribesdk.api.isSessionsApiFlow
import com.zalnerix.scribesdk.api.models.ScribeHistoryItem
import com.zalnerix.scribesdk.api.models.SelectedUserPreferences
import com.zalnerix.scribesdk.api.models.SessionData
import com.zalnerix.scribesdk.common.error.ErrorCode
import com.zalnerix.scribesdk.common.error.ScribeException
import com.zalnerix.scribesdk.data.remote.models.requests.UpdateTemplatesRequest
import com.zalnerix.scribesdk.data.remote.models.responses.AndroidBase64Codec
import com.zalnerix.scribesdk.data.remote.models.responses.SessionsErrorResponse
import com.zalnerix.scribesdk.data.remote.models.responses.readableMessage
import com.zalnerix.scribesdk.data.remote.models.responses.toTemplateItem
import com.zalnerix.scribesdk.data.remote.services.ScribeApiService
import com.zalnerix.scribesdk.data.remote.services.SessionsApiService
import com.zalnerix.scribesdk.data.remote.upload.ApiFlowChunkUploader
import com.zalnerix.scribesdk.data.remote.upload.ChunkUploader
import com.zalnerix.scribesdk.data.remote.upload.LegacyChunkUploader
import com.zalnerix.scribesdk.data.remote.upload.SessionsChunkUploader
import com.zalnerix.scribesdk.session.SessionApiRouter
import com.zalnerix.scribesdk.session.SessionContextReader
import com.zalnerix.scribesdk.session.SessionFetchState
import com.zalnerix.scribesdk.session.SessionsApiFlow
import com.zalnerix.scribesdk.session.SessionsDocumentWriter
import com.zalnerix.scribesdk.session.SessionsResultFetcher
import com.zalnerix.scribesdk.session.SessionsTemplateProcessor
import com.zalnerix.scribesdk.session.TemplateNameResolver
import w5.c_2
import w5.d_2
import w5.e_2
import w5.f_2
import w5.g_2

/** The SDK's data behind [EkaScribe]: the local store, the sessions API and the account API. */
internal class ScribeRepository(context: Context, val config: EkaScribeConfig, val dataManager: DefaultDataManager) {
    /**
     * One creator built from the network settings makes both API services.
     */
    private val creator = ApiServiceCreatorImpl(config.networkConfig)
    val sessionsApi: SessionsApiService = creator.create(SessionsApiService::class.java)
    val scribeApi: ScribeApiService = creator.create(ScribeApiService::class.java)
    /**
     * This is a getter that reads EkaScribe's logger, but the helpers below take its value once,
     * when they are built; init sets the logger before it builds this repository.
     */
    private val logger get() = EkaScribe.logger
    /**
     * Names are resolved with a local lookup over the data manager and a catalog fetch from the
     * account API; each call to these lambdas builds a new lookup or fetcher.
     */
    private val templateNames = TemplateNames(
        TemplateNameResolver({ TemplateNameLookup(dataManager).resolve(it) }, { TemplateCatalogFetcher(scribeApi).fetch() }, logger),
    )
    /**
     * When the fetcher needs names, it passes the session id and the template ids to
     * templateNames.
     */
    private val resultFetcher = SessionsResultFetcher(sessionsApi, logger, SessionContextReader(sessionsApi)) { id, ids -> templateNames(id, ids) }
    val apiFlow = SessionsApiFlow(sessionsApi, dataManager, config.flavour, logger, resultFetcher, config.networkConfig.appVersionName)
    val uploader: ChunkUploader = ApiFlowChunkUploader(LegacyChunkUploader, SessionsChunkUploader(context, sessionsApi, logger = logger), dataManager)
    /**
     * Whether a session uses the sessions API is answered from its stored row through
     * isSessionsApiFlow, with the config flag passed as well.
     */
    private val router = SessionApiRouter(config.sessionsApiEnabled) { isSessionsApiFlow(it, dataManager) }
    private val templateProcessor = SessionsTemplateProcessor(sessionsApi, logger)
    private val documentWriter = SessionsDocumentWriter(sessionsApi, logger)

    /**
     * A null count returns every session; a negative count makes take throw
     * IllegalArgumentException.
     */
    suspend fun getHistory(count: Int?): List<ScribeHistoryItem> =
        dataManager.getAllSessions().take(count ?: Int.MAX_VALUE).map { ScribeHistoryItem(it.sessionId, it.createdAt, it.state, it.uploadStage) }

    suspend fun pollSessionResult(sessionId: String, maxAttempts: Int, intervalMs: Long): Result<ScribeSessionDetail> {
        // Sessions on the legacy flow fail at once, without a request.
        if (!router.usesSessionsApi(sessionId)) return failure("Session $sessionId is on the legacy transaction API")
        // Done becomes success, and Error or Expired become TRANSCRIPTION_FAILED. Processing, or a
        // null state, becomes POLL_TIMEOUT, which means the result may still come.
        return when (val state = resultFetcher.poll(sessionId, maxAttempts, intervalMs)) {
            is SessionFetchState.Done -> Result.success(state.result)
            is SessionFetchState.Error -> failure(state.message)
            SessionFetchState.Expired -> failure("Session $sessionId expired")
            SessionFetchState.Processing, null -> Result.failure(ScribeException(ErrorCode.POLL_TIMEOUT, "Session $sessionId is still processing"))
        }
    }

    /**
     * One attempt with no wait, so it reports POLL_TIMEOUT while the session is still processing.
     */
    suspend fun getSessionOutput(sessionId: String) = pollSessionResult(sessionId, 1, 0L)

    /**
     * Only the first transcript entry is used, and its Base64 value is decoded as UTF-8; a missing
     * entry or a null decode result gives a null transcript, not a failure.
     */
    suspend fun pollTranscriptResult(sessionId: String, maxAttempts: Int, intervalMs: Long): Result<TranscriptOutput> =
        pollSessionResult(sessionId, maxAttempts, intervalMs).map { result ->
            val value = result.data?.templateResults?.transcript?.firstOrNull()?.value
            TranscriptOutput(sessionId, value?.let { AndroidBase64Codec.decode(it)?.toString(Charsets.UTF_8) })
        }

    suspend fun getTranscriptOutput(sessionId: String) = pollTranscriptResult(sessionId, 1, 0L)

    suspend fun getTemplates(): Result<TemplatesResponse> =
        scribeApi.getTemplates().toResult().map { response -> TemplatesResponse(response.items.orEmpty().mapNotNull { it?.toTemplateItem() }) }

    suspend fun getUserConfigs(): Result<UserConfigsResponse> = scribeApi.getUserConfigs().toResult()

    /**
     * The success value is the reply's message field, or an empty string when it has none.
     */
    suspend fun updateTemplates(favourites: List<String>): Result<String> =
        scribeApi.updateTemplates(UpdateTemplatesRequest(UpdateTemplatesRequest.Data(favourites))).toResult().map { it.get("message")?.asString.orEmpty() }

    suspend fun updateUserConfigs(preferences: SelectedUserPreferences): Result<String> =
        scribeApi.updateUserConfigs(preferences).toResult().map { it.get("message")?.asString.orEmpty() }

    /**
     * On success it returns the session id, not the server's reply.
     */
    suspend fun updateSessionResult(sessionId: String, data: List<SessionData>): Result<String> =
        documentWriter.save(sessionId, data).map { sessionId }

    suspend fun convertTransactionResult(sessionId: String, templateId: String): Result<Any> =
        templateProcessor.process(sessionId, templateId)

    private fun <T> failure(message: String): Result<T> = Result.failure(ScribeException(ErrorCode.TRANSCRIPTION_FAILED, message))

    /**
     * Maps each kind of reply. e_2 succeeds with its payload, and d_2 fails as UNKNOWN with the
     * error body's message, falling back to HTTP and its c value. c_2 fails as NETWORK_UNAVAILABLE
     * with the exception as cause, and f_2 fails with its own throwable.
     */
    private fun <S : Any> g_2<S, SessionsErrorResponse>.toResult(): Result<S> = when (this) {
        is e_2 -> Result.success(a)
        is d_2 -> Result.failure(ScribeException(ErrorCode.UNKNOWN, a.readableMessage("HTTP $c")))
        is c_2 -> Result.failure(ScribeException(ErrorCode.NETWORK_UNAVAILABLE, a.message ?: "Network error", a))
        is f_2 -> Result.failure(a)
    }
}
