package com.zalnerix.scribesdk.api

/**
 * Polls a session's result through the repository and returns the repository's [Result].
 *
 * Uses 2 polling attempts with a 2000 ms interval.
 *
 * @property sessionId The session whose result is being polled.
 */
internal class SessionResultPoller(
    private val sessionId: String
) {
    /**
     * The repository is looked up on every poll call, not at construction, so the current
     * repository is used.
     */
    suspend fun poll(): Result<ScribeSessionDetail> =
        EkaScribe.requireRepository().pollSessionResult(
            sessionId = sessionId,
            maxAttempts = 2,
            intervalMs = 2000L
        )
}
