package com.zalnerix.scribesdk.api

/**
 * Polls a session's transcript through the repository and returns the repository's [Result].
 *
 * Uses 2 polling attempts with a 2000 ms interval.
 *
 * @property sessionId The session whose transcript is being polled.
 */
internal class TranscriptResultPoller(
    private val sessionId: String
) {
    /**
     * requireRepository runs on each poll call rather than once at construction, so the repository
     * in place at call time is used.
     */
    suspend fun poll(): Result<TranscriptResult> =
        EkaScribe.requireRepository().pollTranscriptResult(
            sessionId = sessionId,
            maxAttempts = 2,
            intervalMs = 2000L
        )
}
