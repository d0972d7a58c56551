package com.zalnerix.scribesdk.api

import com.google.gson.annotations.SerializedName
import com.zalnerix.networking.client.NetworkConfig
import com.zalnerix.scribesdk.api.models.ScribeError
import com.zalnerix.scribesdk.api.models.SelectedUserPreferences
import com.zalnerix.scribesdk.api.models.SessionResult
import com.zalnerix.scribesdk.api.models.TemplateItem
import com.zalnerix.scribesdk.data.remote.models.responses.ScribeResultResponse

/**
 * The SDK's settings: the client, the app's flavour (sent with each session), logging to logcat,
 * the speech-quality analyser (its model can't be had in this build: keep it off), the network
 * settings, and whether new sessions use the sessions API (the legacy transaction API is not in
 * this build).
 */
class EkaScribeConfig(
    val clientId: String,
    val flavour: String,
    val enableLogging: Boolean,
    val enableAnalyser: Boolean,
    val networkConfig: NetworkConfig,
    val sessionsApiEnabled: Boolean,
)

/** What the SDK tells the app about a session; called on the SDK's threads. */
interface EkaScribeCallback {
    fun onSessionStarted(sessionId: String)

    fun onSessionPaused(sessionId: String)

    fun onSessionResumed(sessionId: String)

    /** The microphone stopped; [chunkCount] chunks were recorded. */
    fun onSessionStopped(sessionId: String, chunkCount: Int)

    fun onSessionCancelled(sessionId: String)

    fun onSessionCompleted(sessionId: String, result: SessionResult)

    fun onSessionFailed(sessionId: String, error: ScribeError)

    fun onError(error: ScribeError)
}

/** A session's output (outputs, integrations, transcript). */
typealias OutputModel = ScribeResultResponse

typealias ScribeSessionDetail = ScribeResultResponse

/** A session's transcript as plain text (null when it has none). */
data class TranscriptOutput(val sessionId: String, val transcript: String?)

typealias TranscriptResult = TranscriptOutput

/** The template catalog, favourites marked. */
data class TemplatesResponse(val templates: List<TemplateItem>)

/** The user's configuration: favourite template ids and saved preferences. */
data class UserConfigsResponse(
    @SerializedName("my_templates") val myTemplates: List<String>?,
    @SerializedName("preferences") val preferences: SelectedUserPreferences?,
)
