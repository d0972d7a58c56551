/*
 * Runs one scribe recording session on the device: it loads scribe settings from the clinic
 * server, sets up the scribe SDK, takes audio focus, shows a foreground service and registers each
 * started session with the server. Progress is published through one state flow that moves from
 * IDLE through STARTING, RECORDING or PAUSED and STOPPING, and on to IDLE again or to
 * UPLOAD_FAILED. A once-a-second loop updates the elapsed time. A 25-minute loop refreshes the
 * access token. The SDK listener shares the timer fields through delegated aliases. Calls are
 * meant to follow the order start, then pause or resume, then stop or cancel, then retryUpload
 * after a failed upload.
 */
package app.recording

import ai.tellenex.app.FacilityApplication
import ai.tellenex.app.scribe.ScribeForegroundService
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import app.data.MobileScribeTokenResponse
import app.network.ClinicalApi
import app.session.SessionStore
import com.zalnerix.networking.client.NetworkConfig
import com.zalnerix.networking.token.TokenStorage
import com.zalnerix.scribesdk.api.EkaScribe
import com.zalnerix.scribesdk.api.EkaScribeConfig
import com.zalnerix.scribesdk.api.models.OutputTemplate
import com.zalnerix.scribesdk.api.models.ScribeError
import com.zalnerix.scribesdk.api.models.SessionConfig
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.Interceptor

/**
 * Lifecycle of an Eka Scribe recording session: audio focus, foreground service,
 * session start/stop and completion through [ClinicalApi].
 */
class RecordingController(
    private val app: FacilityApplication,
    val sessionStore: SessionStore,
    val api: ClinicalApi,
) {
    /**
     * Mutable so the listener can change status, for example back to RECORDING after resume();
     * outside readers should use stateAdapter.
     */
    val state = MutableStateFlow(RecordingState())
    val stateAdapter: StateFlow<RecordingState> = state.asStateFlow()

    /**
     * Client id the SDK was last initialised with; loadConfig runs init again only when the server
     * returns a different one.
     */
    private var activeKey: String? = null
    private var refreshJob: Job? = null
    private var timerJob: Job? = null
    private var startTimeMs = 0L
    /**
     * Wall-clock start of the segment now running; pause() sets it to 0 so that time is not
     * counted twice.
     */
    private var resumeTimeMs = 0L
    /**
     * Milliseconds recorded in earlier segments; the timer adds the running segment to this.
     */
    var accumulatedMs = 0L

    fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * On API 26 and later the stored focusRequest is needed because abandoning focus needs the
     * same request object; older APIs use the listener as the key.
     */
    private val am = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Focus changes are ignored, so losing focus does not pause the recording by itself.
     */
    @Suppress("DEPRECATION")
    private val focusListener = AudioManager.OnAudioFocusChangeListener { }

    /**
     * SupervisorJob keeps a failing timer or refresh job from cancelling the other children of
     * this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var stopCallback: (() -> Unit)? = null

    fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                .setOnAudioFocusChangeListener(focusListener).build()
            focusRequest = request
            am.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            am.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
    }

    fun releaseAudioFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest?.let { am.abandonAudioFocusRequest(it) }
            focusRequest = null
        } else {
            @Suppress("DEPRECATION")
            am.abandonAudioFocus(focusListener)
        }
    }

    // The SDK reads the scribe tokens that this controller keeps in the session store. With none
    // stored (isBlank also treats whitespace-only values as absent) one is fetched from the clinic
    // server at once, on the IO dispatcher; an expired session fetches a fresh one in the
    // background, so this returns before it is stored.
    private val tokenStorage = object : TokenStorage {
        override fun getAccessToken() = sessionStore.preferences.getString("eka_access", "").orEmpty()
            .ifBlank { runBlocking(Dispatchers.IO) { fetchAccessToken() } }
        override fun getRefreshToken() = sessionStore.preferences.getString("eka_refresh", "").orEmpty()
        override fun saveTokens(accessToken: String, refreshToken: String) =
            sessionStore.preferences.edit().putString("eka_access", accessToken).putString("eka_refresh", refreshToken).apply()
        // Any fetch failure is swallowed, so the stored tokens stay as they were until a later
        // call.
        override fun onSessionExpired() {
            scope.launch(Dispatchers.IO) { runCatching { fetchAccessToken() } }
        }
    }

    /** A scribe access token from the clinic server, stored for the SDK. */
    private suspend fun fetchAccessToken(): String = api.fetchMobileToken().accessToken.also { sessionStore.saveAccessToken(it) }

    private val sessionListener = RecordingCallback(this)

    // The SDK listener (RecordingCallback) and its status poller reach these under their own names.
    val context: Context get() = app
    /**
     * Property delegates, so a write through these aliases changes resumeTimeMs and timerJob
     * themselves.
     */
    var segmentStartedAt by ::resumeTimeMs
    var pollJob by ::timerJob
    var lastVoiceAt = 0L
    var pendingCompletion: O5.a_2? = null
    fun stopPolling() = cancelTimer()
    fun cleanUp() = releaseAudioFocus()

    /**
     * Called on every start; it fetches fresh settings each time but does not overwrite an access
     * token that is already stored.
     */
    suspend fun loadConfig(): MobileScribeTokenResponse {
        val cfg = api.fetchMobileToken()
        sessionStore.saveClientId(cfg.clientId)
        sessionStore.preferences.edit().putString("eka_base_url", cfg.baseUrl).apply()
        if (sessionStore.preferences.getString("eka_access", "").isNullOrBlank()) {
            sessionStore.saveAccessToken(cfg.accessToken)
        }
        // Same client id means the SDK is already set up with this token storage and listener, and
        // the refresh loop is already running.
        if (activeKey != cfg.clientId) {
            val networkConfig = NetworkConfig(
                "YOUR_APP_ID",
                cfg.baseUrl,
                "2.1.0",
                3,
                false,
                30L,
                emptyMap(),
                tokenStorage,
            )
            val config = EkaScribeConfig(
                cfg.clientId,
                "android",
                true,
                false,
                networkConfig,
                true,
            )
            EkaScribe.init(config, app, sessionListener)
            activeKey = cfg.clientId
            // Only one refresh loop may run; a client change replaces it.
            refreshJob?.cancel()
            refreshJob = scope.launch {
                refreshLoop()
            }
        }
        return cfg
    }

    /**
     * Returns the SDK session id on success. Early returns inside runCatching skip onFailure, so
     * those branches clean up by themselves.
     */
    suspend fun startRecording(patientId: String, patientName: String, stopByUser: () -> Unit): Result<String> {
        // UPLOAD_FAILED is allowed so a new visit can start even while an earlier upload is still
        // not complete.
        if (state.value.status != RecordingStatus.IDLE && state.value.status != RecordingStatus.UPLOAD_FAILED) {
            return Result.failure(IllegalStateException("Recording already active"))
        }
        stopCallback = stopByUser
        state.value = RecordingState(
            status = RecordingStatus.STARTING,
            patientId = patientId,
        )
        return runCatching {
            val config = loadConfig()
            requestAudioFocus()
            // The two strings become the notification text; a blank patient name falls back to a
            // fixed label.
            ScribeForegroundService.start(app, "A gravar consulta", patientName.ifBlank { "Example Health · Assistente IA" })
            // Each template name is passed as both the first and third argument, with "custom"
            // between them.
            val outputs = config.templates.map { name -> OutputTemplate(name, "custom", name) }
            // At most two language hints are used, with pt and en when there are none. Any model
            // other than "lite", including an empty one, becomes "pro".
            val sessionConfig = SessionConfig(
                config.languageHint.take(2).ifEmpty { listOf("pt", "en") },
                "consultation",
                if (config.model != "lite") "pro" else "lite",
                outputs,
                null,
            )
            var startedSessionId: String? = null
            var startError: ScribeError? = null
            EkaScribe.startSession(
                app,
                sessionConfig,
                { startedSessionId = it },
                { startError = it },
            )
            // Reads whatever the callbacks set by the time startSession returns; no id, or a blank
            // one, counts as a failure to start.
            val sessionId = startedSessionId
            if (sessionId.isNullOrBlank()) {
                ScribeForegroundService.stop(app)
                releaseAudioFocus()
                val message = startError?.message ?: "Não foi possível iniciar o microfone"
                state.value = RecordingState(errorMessage = message)
                return Result.failure(IllegalStateException(message))
            }
            // Locale.US keeps the digits ASCII, and the literal Z is correct only because the zone
            // is set to UTC next.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            val startedAt = format.format(Date())
            // Up to two attempts to register the started session, waiting after each failure.
            var lastError: Throwable? = null
            var registered = false
            var attempt = 0
            // The 700 ms wait also follows the second failure, so a server that is down costs
            // about 1.4 s plus both request times.
            while (attempt < 2) {
                try {
                    api.registerScribeSession(patientId, sessionId, startedAt)
                    registered = true
                    break
                } catch (e: Throwable) {
                    lastError = e
                    delay(700L)
                    attempt++
                }
            }
            if (!registered) {
                // The SDK session already started, so it is cancelled to keep no recording that
                // the server does not know about.
                runCatching { EkaScribe.cancelSession() }
                ScribeForegroundService.stop(app)
                releaseAudioFocus()
                val message = lastError?.message ?: "Sem ligação ao servidor"
                state.value = RecordingState(errorMessage = message)
                return Result.failure(lastError ?: IllegalStateException(message))
            }
            // A cancel or listener update during the suspending calls above may have changed the
            // status; in that case the timer state is not touched.
            if (state.value.status == RecordingStatus.STARTING) {
                val now = System.currentTimeMillis()
                accumulatedMs = 0L
                resumeTimeMs = now
                startTimeMs = now
                state.update { it.copy(status = RecordingStatus.RECORDING, sid = sessionId, patientId = patientId) }
                timerJob?.cancel()
                timerJob = scope.launch { timerLoop() }
            }
            sessionId
        }.onFailure {
            ScribeForegroundService.stop(app)
            releaseAudioFocus()
            state.value = RecordingState(errorMessage = it.message)
        }
    }

    fun pause(showDialog: Boolean) {
        if (state.value.status != RecordingStatus.RECORDING) return
        runCatching { EkaScribe.pauseSession() }
        if (resumeTimeMs > 0) {
            // Adds the segment just ended. Example: 60 000 ms accumulated and a segment begun 15
            // 000 ms ago gives 75 000. The clamp guards against a clock that went backwards.
            accumulatedMs += (System.currentTimeMillis() - resumeTimeMs).coerceAtLeast(0L)
            resumeTimeMs = 0L
        }
        // The timer loop keeps running while PAUSED but stops updating elapsedMs.
        state.update { it.copy(status = RecordingStatus.PAUSED, isVoiceActive = false, showDisruptionDialog = showDialog) }
    }

    /** Continues the paused segment in the same session (the SDK's listener marks it recording again). */
    fun resume() {
        if (state.value.status != RecordingStatus.PAUSED) return
        runCatching { EkaScribe.resumeSession() }
    }

    /**
     * Local teardown happens first and every SDK or server error is ignored, so the state always
     * ends as a fresh IDLE.
     */
    suspend fun cancelRecording() {
        val current = state.value
        val sid = current.sid ?: current.sessionId
        cancelTimer()
        releaseAudioFocus()
        ScribeForegroundService.stop(app)
        runCatching { EkaScribe.cancelSession() }
        val patientId = current.patientId
        // The server is told only when a session id and patient are known, for example not while
        // still STARTING.
        if (!sid.isNullOrBlank() && !patientId.isNullOrBlank()) {
            runCatching { api.cancelScribeSession(patientId, sid) }
        }
        state.value = RecordingState()
    }

    suspend fun stopRecording(): Result<Unit> {
        val current = state.value
        // With no session or patient there is nothing to complete, and success is returned without
        // changing the state.
        val sid = current.sid ?: current.sessionId ?: return Result.success(Unit)
        val patientId = current.patientId ?: return Result.success(Unit)
        state.update { it.copy(status = RecordingStatus.STOPPING) }
        return runCatching {
            // The SDK call comes first; if it throws, the server is not asked to complete.
            EkaScribe.retrySession(sid, false)
            api.completeScribeSession(patientId, sid)
            state.value = RecordingState()
            stopCallback?.invoke()
            Unit
        }.onFailure {
            // Keeps sid and patientId in the state so retryUpload can complete the same session.
            state.update { s -> s.copy(status = RecordingStatus.UPLOAD_FAILED, errorMessage = it.message) }
        }
    }

    /**
     * Unlike stopRecording, this tears down the timer, audio focus, foreground service and SDK
     * session before trying again.
     */
    suspend fun retryUpload(): Result<Unit> {
        val current = state.value
        val sid = current.sid ?: current.sessionId ?: return Result.success(Unit)
        val patientId = current.patientId ?: return Result.success(Unit)
        state.update { it.copy(status = RecordingStatus.STOPPING) }
        cancelTimer()
        releaseAudioFocus()
        ScribeForegroundService.stop(app)
        runCatching { EkaScribe.stopSession() }
        var last: Throwable? = null
        // Five attempts with a doubling back-off capped at 8 seconds.
        repeat(5) { attempt ->
            runCatching {
                api.completeScribeSession(patientId, sid)
                state.value = RecordingState()
                stopCallback?.invoke()
            }.onSuccess {
                // A non-local return from retryUpload, which ends the repeat loop on the first
                // success.
                return Result.success(Unit)
            }.onFailure { last = it }
            delay(1000L * (1 shl attempt).coerceAtMost(8))
        }
        state.update { it.copy(status = RecordingStatus.UPLOAD_FAILED, errorMessage = last?.message ?: "Falha ao concluir") }
        return Result.failure(last ?: IllegalStateException("Complete failed"))
    }

    private suspend fun timerLoop() {
        // Ends by itself once the status leaves RECORDING and PAUSED, for example after a stop
        // resets the state to IDLE.
        while (state.value.status.let { it == RecordingStatus.RECORDING || it == RecordingStatus.PAUSED }) {
            if (state.value.status != RecordingStatus.PAUSED) {
                // Example: 75 000 ms accumulated and a resume 3 000 ms ago shows 78 000.
                val elapsed = accumulatedMs + (System.currentTimeMillis() - resumeTimeMs)
                state.update { it.copy(elapsedMs = elapsed) }
            }
            delay(1_000L)
        }
    }

    /**
     * Runs until refreshJob is cancelled or the scope ends. A missing token skips that cycle, and
     * refresh errors are dropped, so the loop keeps going.
     */
    private suspend fun refreshLoop() {
        while (true) {
            delay(25L * 60L * 1000L)
            val token = sessionStore.preferences.getString("eka_access", null) ?: continue
            runCatching {
                val next = api.refreshAccessToken(token)
                sessionStore.saveAccessToken(next)
            }
        }
    }
}
