package com.zalnerix.scribesdk.api

/**
 * Get the audio link for the sessionId.
 *
 * @param sessionId Id of the session.
 */
suspend fun getSessionAudioLink(sessionId: String): Result<String?> {
    // Returns a failure rather than throwing when EkaScribe is not initialized.
    val downloader = EkaScribe.sessionAudioDownloader
        ?: return Result.failure(IllegalStateException("EkaScribe is not initialized"))
    return downloader.link(sessionId).map { it.url }
}
