package com.zalnerix.scribesdk.api

import java.io.OutputStream

/**
 * Streams the session's audio bytes into the supplied [destination].
 */
suspend fun downloadSessionAudio(sessionId: String, destination: OutputStream): Result<Unit> {
    // Without initialization there is no downloader, so this returns a failure instead of
    // throwing.
    val downloader = EkaScribe.sessionAudioDownloader
        ?: return Result.failure(IllegalStateException("EkaScribe is not initialized"))
    return downloader.download(sessionId, destination)
}
