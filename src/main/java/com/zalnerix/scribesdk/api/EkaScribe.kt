/*
 * Runs recording sessions from one process-wide object that init must set up first. startSession
 * starts a Pipeline that sends chunks into a channel, and record stores each chunk as a WAV file
 * and database row, then uploads it once the session exists on the server. stopSession,
 * cancelSession and retrySession take the single active session out under a lock. finish then
 * creates, uploads, ends and polls, throwing a ScribeException at the first step that fails. All
 * background work runs in one supervised IO scope that logs uncaught errors.
 */
package com.zalnerix.scribesdk.api

import android.content.Context
import com.google.gson.Gson
import com.zalnerix.scribesdk.BuildConfig
import com.zalnerix.scribesdk.analyser.AnalyserState
import com.zalnerix.scribesdk.analyser.ModelDownloader
import com.zalnerix.scribesdk.api.models.ScribeError
import com.zalnerix.scribesdk.api.models.SessionConfig
import com.zalnerix.scribesdk.api.models.SessionResult
import com.zalnerix.scribesdk.api.models.UploadStage
import com.zalnerix.scribesdk.chunker.AudioChunk
import com.zalnerix.scribesdk.chunker.SileroVadProvider
import com.zalnerix.scribesdk.chunker.VadAudioChunker
import com.zalnerix.scribesdk.chunker.VadResult
import com.zalnerix.scribesdk.common.error.ErrorCode
import com.zalnerix.scribesdk.common.error.ScribeException
import com.zalnerix.scribesdk.common.logging.DefaultLogger
import com.zalnerix.scribesdk.common.logging.Logger
import com.zalnerix.scribesdk.common.logging.NoOpLogger
import com.zalnerix.scribesdk.common.util.IdGenerator
import com.zalnerix.scribesdk.common.util.canRecordAudio
import com.zalnerix.scribesdk.data.DefaultDataManager
import com.zalnerix.scribesdk.data.ScribeRepository
import com.zalnerix.scribesdk.data.local.db.ScribeDatabase
import com.zalnerix.scribesdk.data.local.db.entity.ApiFlow
import com.zalnerix.scribesdk.data.local.db.entity.AudioChunkEntity
import com.zalnerix.scribesdk.data.local.db.entity.SessionEntity
import com.zalnerix.scribesdk.data.local.db.entity.TransactionStage
import com.zalnerix.scribesdk.data.local.db.entity.UploadState
import com.zalnerix.scribesdk.data.remote.services.ScribeApiService
import com.zalnerix.scribesdk.data.remote.upload.UploadMetadata
import com.zalnerix.scribesdk.data.remote.upload.UploadResult
import com.zalnerix.scribesdk.encoder.WavAudioEncoder
import com.zalnerix.scribesdk.pipeline.Pipeline
import com.zalnerix.scribesdk.recorder.AndroidAudioRecorder
import com.zalnerix.scribesdk.session.SessionAudioDownloader
import com.zalnerix.scribesdk.session.TransactionPollResult
import com.zalnerix.scribesdk.session.TransactionResult
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import w5.e_2

/**
 * The scribe SDK. A session records the microphone, cuts the audio into chunks at pauses in
 * speech, keeps each chunk (a WAV file and a row in the SDK's database) and uploads it to the
 * sessions API; stopping uploads what is left, ends the session and polls its result.
 */
object EkaScribe {
    private const val TAG = "EkaScribe"
    /**
     * Values written to the session row's state column; finish sets STOPPED even when its later
     * steps fail.
     */
    private const val STATE_RECORDING = "RECORDING"
    private const val STATE_STOPPED = "STOPPED"
    private const val STATE_CANCELLED = "CANCELLED"

    internal val _analyserStateFlow = MutableStateFlow(AnalyserState.IDLE)

    /**
     * Starts as a no-op and is replaced by init before the repository is built, so the helpers the
     * repository hands this logger to get the configured one.
     */
    internal var logger: Logger = NoOpLogger()
        private set

    internal var sessionAudioDownloader: SessionAudioDownloader? = null
        private set

    private var repository: ScribeRepository? = null
    /**
     * Remembers which application Context the database was opened for, so a repeated init with the
     * same context object reuses it instead of opening a second one.
     */
    private var database: Pair<Context, ScribeDatabase>? = null
    private var callback: EkaScribeCallback? = null
    private lateinit var appContext: Context
    /**
     * Shared by all sessions: each session's chunker writes every frame's result here, and it
     * keeps the last value after a session ends.
     */
    private val voiceActivity = MutableStateFlow(VadResult(false, 0f))
    private val gson = Gson()
    /**
     * SupervisorJob keeps one failed task from cancelling the others, and the handler logs
     * exceptions that escape a launched task.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> logger.error(TAG, "Session work failed", e) },
    )

    private class ActiveSession(val id: String, val pipeline: Pipeline, val job: Job)

    /**
     * Volatile because it is read on callers' threads and on the IO scope; takeActive clears it
     * under this object's lock.
     */
    @Volatile
    private var active: ActiveSession? = null

    fun init(config: EkaScribeConfig, context: Context, callback: EkaScribeCallback) {
        appContext = context.applicationContext
        logger = if (config.enableLogging) DefaultLogger() else NoOpLogger()
        this.callback = callback
        val db = database?.takeIf { it.first === appContext }?.second ?: ScribeDatabase.build(appContext).also { database = appContext to it }
        val repo = ScribeRepository(appContext, config, DefaultDataManager(db))
        repository = repo
        sessionAudioDownloader = SessionAudioDownloader(repo.sessionsApi, logger)
        if (config.enableAnalyser) {
            scope.launch { ModelDownloadStarter(ModelDownloader(File(appContext.filesDir, "squim_model.onnx"))).start(scope) }
        }
    }

    /**
     * Starts recording a new session: [onStart] gets its id before this returns, or [onError]
     * says why it could not start.
     */
    fun startSession(context: Context, sessionConfig: SessionConfig, onStart: (String) -> Unit, onError: (ScribeError) -> Unit) {
        // The checks run in this order; each reports one error and returns before anything is
        // started, so no session becomes active.
        val repo = repository ?: return onError(ScribeError(ErrorCode.INVALID_CONFIG, "EkaScribe is not initialized", false))
        if (active != null) return onError(ScribeError(ErrorCode.SESSION_ALREADY_ACTIVE, "A session is already recording", false))
        if (!canRecordAudio(context)) return onError(ScribeError(ErrorCode.MIC_PERMISSION_DENIED, "Microphone permission not granted", false))
        // A fresh detector per session; a load failure, such as a missing asset, becomes
        // MODEL_LOAD_FAILED.
        val vad = SileroVadProvider(context)
        try {
            vad.load()
        } catch (e: Exception) {
            return onError(ScribeError(ErrorCode.MODEL_LOAD_FAILED, "Speech detection unavailable: ${e.message}", false))
        }
        val sessionId = IdGenerator.sessionId(repo.config.sessionsApiEnabled)
        // Unbounded so the pipeline never waits on record, which can be slow while it encodes and
        // uploads; chunks queue in memory meanwhile.
        val chunks = Channel<AudioChunk>(Channel.UNLIMITED)
        // The Boolean callback pauses the session when it is false and resumes it when it is true.
        val pipeline = Pipeline(AndroidAudioRecorder(context), VadAudioChunker(vad, voiceActivity), chunks) { focused ->
            if (focused) resumeSession() else pauseSession()
        }
        try {
            pipeline.start(scope)
        } catch (e: Exception) {
            // The detector loaded above is unloaded, and active stays null, so a new start can be
            // tried.
            vad.unload()
            return onError(ScribeError(ErrorCode.UNKNOWN, e.message ?: "The microphone could not be started", false))
        }
        // active is set before onStart runs, so a pause, stop or cancel called from onStart finds
        // the session.
        active = ActiveSession(sessionId, pipeline, scope.launch { record(repo, sessionId, sessionConfig, chunks) })
        onStart(sessionId)
        callback?.onSessionStarted(sessionId)
    }

    /**
     * Pause and resume do nothing when no session is active, and tell the callback only after the
     * pipeline has acted.
     */
    fun pauseSession() {
        val session = active ?: return
        session.pipeline.pause()
        callback?.onSessionPaused(session.id)
    }

    fun resumeSession() {
        val session = active ?: return
        session.pipeline.resume()
        callback?.onSessionResumed(session.id)
    }

    /** Stops recording; the rest (upload, end, result) goes on in the background and is reported to the callback. */
    fun stopSession() {
        // Taking the session out first makes a second stop, or a cancel, return at once.
        val session = takeActive() ?: return
        scope.launch {
            stop(session)
            try {
                // Stop always polls; a ScribeException from finish is reported as a recoverable
                // failure that retrySession can retry.
                finish(requireRepository(), session.id, true)
            } catch (e: ScribeException) {
                callback?.onSessionFailed(session.id, ScribeError(e.code, e.message, true))
            }
        }
    }

    fun cancelSession() {
        val session = takeActive() ?: return
        scope.launch {
            // The record job is cancelled and awaited before the pipeline stops, so no further
            // chunk is stored or uploaded; chunks already stored stay in the database.
            session.job.cancelAndJoin()
            session.pipeline.stop()
            callback?.onSessionCancelled(session.id)
            val repo = requireRepository()
            repo.dataManager.updateState(session.id, STATE_CANCELLED)
            // The server is asked to cancel only when the stage has left INIT; a missing session
            // row also counts as past INIT.
            if (repo.dataManager.getSession(session.id)?.uploadStage != TransactionStage.INIT.name) repo.apiFlow.cancelSession(session.id)
        }
    }

    /**
     * Finishes [sessionId]: stops it if it is recording, uploads the chunks not yet uploaded and
     * ends it on the server; with [pollResult], waits for its result and reports it. Throws a
     * [ScribeException] when that fails; calling it again retries.
     */
    suspend fun retrySession(sessionId: String, pollResult: Boolean) = withContext(Dispatchers.IO) {
        val repo = requireRepository()
        // A session that is still recording is taken out and stopped first, which waits for its
        // record job to end.
        if (active?.id == sessionId) takeActive()?.let { stop(it) }
        finish(repo, sessionId, pollResult)
    }

    /** Whether speech is heard, frame by frame, while a session records. */
    fun getVoiceActivity(): Flow<VadResult> = voiceActivity

    /** The upload stage of a session as it changes. */
    fun getUploadProgress(sessionId: String): Flow<UploadStage?> =
        UploadProgressFlow(requireRepository().dataManager.observeSession(sessionId))

    internal fun requireRepository(): ScribeRepository =
        repository ?: throw IllegalStateException("EkaScribe is not initialized")

    /** Template id → name from the template catalog. */
    internal suspend fun fetchTemplateCatalog(service: ScribeApiService): Map<String, String> {
        // Any reply other than e_2 throws. Items with a null id are dropped, a null title becomes
        // an empty name, and for a repeated id the last item wins.
        val response = service.getTemplates() as? e_2 ?: throw IllegalStateException("Template catalog unavailable")
        return response.a.items.orEmpty().filterNotNull().mapNotNull { item -> item.id?.let { it to item.title.orEmpty() } }.toMap()
    }

    /** Template id → name of the templates a session asked for ([sessionMetadata] is its SessionConfig). */
    internal fun savedTemplateNames(sessionMetadata: String?): Map<String, String> =
        runCatching { gson.fromJson(sessionMetadata, SessionConfig::class.java)?.outputTemplates }.getOrNull().orEmpty()
            .associate { it.templateId to it.templateName.orEmpty() }

    @Synchronized
    private fun takeActive(): ActiveSession? = active.also { active = null }

    /**
     * Stops the microphone and waits for the record job to end, then reports how many chunk rows
     * the session has.
     */
    private suspend fun stop(session: ActiveSession) {
        session.pipeline.stop()
        session.job.join()
        callback?.onSessionStopped(session.id, requireRepository().dataManager.getAllChunks(session.id).size)
    }

    /** Stores the session, creates it on the server, then stores and uploads each chunk as it comes. */
    private suspend fun record(repo: ScribeRepository, id: String, config: SessionConfig, chunks: ReceiveChannel<AudioChunk>) {
        try {
            val dataManager = repo.dataManager
            val now = System.currentTimeMillis()
            // The API a session uses is decided once, here, and stored on its row; create reads it
            // back from there.
            val apiFlow = ApiFlow.INSTANCE.forNewSession(repo.config.sessionsApiEnabled)
            // The row starts RECORDING with zero chunks and stage INIT, and keeps the config as
            // JSON so finish can create the session from it later.
            dataManager.saveSession(SessionEntity(id, now, now, STATE_RECORDING, 0, config.mode, repo.config.clientId, null,
                TransactionStage.INIT.name, gson.toJson(config), null, null, apiFlow))
            // A failed create does not stop recording: chunks are still stored, and create is
            // tried again before each chunk until it succeeds.
            var created = create(repo, id, config)
            val folder = File(appContext.filesDir, "${BuildConfig.OUTPUT_DIR}/$id").path
            for (chunk in chunks) {
                val encoded = WavAudioEncoder().encode(chunk.frames, chunk.index, folder)
                val entity = AudioChunkEntity(IdGenerator.chunkId(id, chunk.index), id, chunk.index, encoded.filePath,
                    File(encoded.filePath).name, chunk.startTimeMs, chunk.endTimeMs, encoded.durationMs, UploadState.PENDING.name, 0,
                    chunk.quality?.score, System.currentTimeMillis())
                // The chunk is stored before its upload, so a chunk whose upload fails, or never
                // happens, is still found and sent by finish.
                dataManager.saveChunk(entity)
                if (!created) created = create(repo, id, config)
                if (created) upload(repo, entity)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(TAG, "Recording failed: $id", e)
            callback?.onError(ScribeError(ErrorCode.ENCODER_FAILED, e.message ?: "Recording failed", true))
        }
    }

    /** Creates the session on the sessions API (a legacy session has nothing to create here). */
    private suspend fun create(repo: ScribeRepository, id: String, config: SessionConfig): Boolean {
        // Only sessions whose row says SESSIONS_V1 are created on the server; any other flow, or
        // no row, counts as created.
        if (repo.dataManager.getSession(id)?.apiFlow != ApiFlow.SESSIONS_V1) return true
        val result = repo.apiFlow.createSession(id, config)
        // An Error is reported through onError. Any result that is not Success returns false.
        if (result is TransactionResult.Error) callback?.onError(ScribeError(ErrorCode.INIT_TRANSACTION_FAILED, result.message, true))
        return result is TransactionResult.Success
    }

    /**
     * Metadata comes from the session row, with an empty folder name and bid when the row or field
     * is null. Any result other than Success marks the chunk FAILED, which also adds one to its
     * retry count.
     */
    private suspend fun upload(repo: ScribeRepository, chunk: AudioChunkEntity): Boolean {
        val session = repo.dataManager.getSession(chunk.sessionId)
        val metadata = UploadMetadata(chunk.chunkId, chunk.sessionId, chunk.chunkIndex, chunk.fileName,
            session?.folderName.orEmpty(), session?.bid.orEmpty(), "audio/wav")
        val result = repo.uploader.upload(File(chunk.filePath), metadata)
        repo.dataManager.updateChunkState(chunk, if (result is UploadResult.Success) UploadState.SUCCESS else UploadState.FAILED)
        if (result is UploadResult.Failure) callback?.onError(ScribeError(ErrorCode.UPLOAD_FAILED, result.error, result.isRetryable))
        return result is UploadResult.Success
    }

    /**
     * The steps run in a fixed order: create while still INIT, upload what is not uploaded, end,
     * then poll. Each step throws a ScribeException when it fails, so calling again starts from
     * the first unfinished step, skipping uploaded chunks.
     */
    private suspend fun finish(repo: ScribeRepository, id: String, pollResult: Boolean) {
        val dataManager = repo.dataManager
        val session = dataManager.getSession(id) ?: throw ScribeException(ErrorCode.UNKNOWN, "Unknown session $id")
        // STOPPED is set before any network step, so a session whose finish fails still reads as
        // stopped.
        dataManager.updateState(id, STATE_STOPPED)
        if (session.uploadStage == TransactionStage.INIT.name &&
            !create(repo, id, gson.fromJson(session.sessionMetadata, SessionConfig::class.java))
        ) {
            throw ScribeException(ErrorCode.INIT_TRANSACTION_FAILED, "The session could not be created")
        }
        // Every pending or failed chunk is tried, even after one fails. Example: with 5 chunks, 3
        // already uploaded and 1 of the other 2 failing, unsent is 1 and finish throws before
        // ending the session.
        val unsent = dataManager.getAllChunks(id).filter { it.uploadState != UploadState.SUCCESS.name }.count { !upload(repo, it) }
        if (unsent > 0) throw ScribeException(ErrorCode.UPLOAD_FAILED, "$unsent audio chunks not uploaded")
        val ended = repo.apiFlow.endSession(id)
        if (ended is TransactionResult.Error) throw ScribeException(ErrorCode.STOP_TRANSACTION_FAILED, ended.message)
        if (!pollResult) return
        // Success is reported as completed. A failed result is not recoverable, while a timeout
        // is, because the result is only not ready yet.
        when (val result = repo.apiFlow.pollResult(id)) {
            is TransactionPollResult.Success -> callback?.onSessionCompleted(id, SessionResult(id, result.result))
            is TransactionPollResult.Failed -> callback?.onSessionFailed(id, ScribeError(ErrorCode.TRANSCRIPTION_FAILED, result.error, false))
            TransactionPollResult.Timeout -> callback?.onSessionFailed(id, ScribeError(ErrorCode.POLL_TIMEOUT, "The result is not ready yet", true))
        }
    }
}
