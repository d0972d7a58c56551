package com.zalnerix.scribesdk.api

/**
 * Get transcript output for the sessionId.
 *
 * @param sessionId Id of the session.
 */
suspend fun getTranscriptOutput(sessionId: String): Result<TranscriptOutput> =
    EkaScribe.requireRepository().getTranscriptOutput(sessionId)
