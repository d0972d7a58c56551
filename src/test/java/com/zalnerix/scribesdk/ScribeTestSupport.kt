/*
 * Sets up the scribe SDK for Robolectric tests against a StubServer. It grants microphone
 * permission, feeds the shadow AudioRecord a generated tone of the given length, and initialises
 * EkaScribe with a token storage backed by the mutable tokens pair. record starts a session,
 * blocks on fed until the tone is used up, then stops. The SDK's callback completes completed, or
 * completes it exceptionally on failure, and collects onError reports in errors. Tests may turn
 * the network off with online and replace completed or tokens between steps.
 */
package com.zalnerix.scribesdk

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.zalnerix.networking.client.NetworkConfig
import com.zalnerix.networking.token.TokenStorage
import com.zalnerix.scribesdk.api.EkaScribe
import com.zalnerix.scribesdk.api.EkaScribeCallback
import com.zalnerix.scribesdk.api.EkaScribeConfig
import com.zalnerix.scribesdk.api.models.OutputTemplate
import com.zalnerix.scribesdk.api.models.ScribeError
import com.zalnerix.scribesdk.api.models.SessionConfig
import com.zalnerix.scribesdk.api.models.SessionResult
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * The SDK as the app sets it up, pointed at the stand-in server, with [seconds] of a quiet tone
 * fed to the microphone; [stopped], [completed] and [failed] tell what the SDK reported.
 */
class ScribeTestSupport(seconds: Int) {
    val server = StubServer().start()
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Completed by the audio source once its last sample has been handed out.
     */
    val fed = CompletableFuture<Unit>()
    /**
     * A var, so a test can give a retried session a fresh future after the first one has already
     * finished.
     */
    var completed = CompletableFuture<SessionResult>()
    val errors = mutableListOf<ScribeError>()
    /** The access and refresh token the SDK holds. */
    var tokens = server.scribe.issueTokens()

    init {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        online(true)
        // Total samples at 16 kHz; for example, 25 seconds gives 400,000.
        var left = seconds * 16_000
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                // Once every sample is handed out, each read completes fed and returns 0 samples
                // after a 2 ms sleep.
                if (left == 0) fed.complete(Unit).also { Thread.sleep(2) }.let { return 0 }
                Thread.sleep(3) // about ten times real time: the pipeline's worker keeps up
                val n = minOf(sizeInShorts, left)
                // Each sample is 800·sin(0.2·k), where k counts down with the samples left. An
                // amplitude of 800 out of a 32,767 maximum keeps the tone quiet.
                for (i in 0 until n) audioData[offsetInShorts + i] = (800 * Math.sin((left - i) * 0.2)).toInt().toShort()
                left -= n
                return n
            }
        })
        val storage = object : TokenStorage {
            override fun getAccessToken() = tokens.first
            override fun getRefreshToken() = tokens.second
            // Tokens the SDK saves after a refresh go back into tokens, so later reads see them.
            override fun saveTokens(accessToken: String, refreshToken: String) { tokens = accessToken to refreshToken }
            override fun onSessionExpired() = Unit
        }
        val baseUrl = "http://localhost:" + server.baseUrl.substringAfterLast(':') + "/"
        val network = NetworkConfig("YOUR_APP_ID", baseUrl, "2.1.0", 3, false, 30L, emptyMap(), storage)
        EkaScribe.init(EkaScribeConfig("client-1", "android", false, false, network, true), app, object : EkaScribeCallback {
            override fun onSessionStarted(sessionId: String) = Unit
            override fun onSessionPaused(sessionId: String) = Unit
            override fun onSessionResumed(sessionId: String) = Unit
            override fun onSessionStopped(sessionId: String, chunkCount: Int) = Unit
            override fun onSessionCancelled(sessionId: String) = Unit
            override fun onSessionCompleted(sessionId: String, result: SessionResult) { completed.complete(result) }
            // A failure fails completed with an AssertionError that names the error and everything
            // onError reported before it.
            override fun onSessionFailed(sessionId: String, error: ScribeError) { completed.completeExceptionally(AssertionError("$error after $errors")) }
            override fun onError(error: ScribeError) { errors += error }
        })
    }

    /** Whether the device reports a network with internet access. */
    fun online(on: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Without the INTERNET capability, the active network is reported as having no internet
        // access.
        if (on) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Records until the fed audio is used up, then stops; the session id. */
    fun record(): String {
        var id: String? = null
        val config = SessionConfig(listOf("pt-PT"), "consultation", "pro", listOf(OutputTemplate("soap_note", "custom", "SOAP Note")), null)
        // The session id arrives through the start callback; a start error throws at once.
        EkaScribe.startSession(app, config, { id = it }, { throw AssertionError(it.toString()) })
        fed.get(60, TimeUnit.SECONDS)
        EkaScribe.stopSession()
        return id!!
    }
}
