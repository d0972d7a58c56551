package com.zalnerix.scribesdk.api

/**
 * Get the output for the sessionId.
 *
 * @param sessionId Id of the session.
 */
suspend fun getSessionOutput(sessionId: String): Result<OutputModel> =
    EkaScribe.requireRepository().getSessionOutput(sessionId)
