/*
 * Fetches a time-limited link to a session's recording and streams that file into a caller's
 * OutputStream. download calls link first, then the injectable streamTo function, which by default
 * does a plain GET through a shared OkHttp client. Failures come back as Result.failure, most
 * carrying a SessionAudioUnavailableException whose reason comes from the HTTP status and error
 * code.
 */
package com.zalnerix.scribesdk.session

import com.zalnerix.scribesdk.api.models.SessionAudioLink
import com.zalnerix.scribesdk.api.models.SessionAudioUnavailableException
import com.zalnerix.scribesdk.common.logging.Logger
import com.zalnerix.scribesdk.data.remote.models.responses.readableMessage
import com.zalnerix.scribesdk.data.remote.services.SessionsApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import w5.c_2
import w5.d_2
import w5.e_2
import w5.f_2
import java.io.OutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

internal class SessionAudioDownloader(
    private val apiService: SessionsApiService,
    private val logger: Logger,
    private val streamTo: suspend (url: String, destination: OutputStream) -> Boolean =
        { url, destination -> defaultStream(url, destination) },
) {

    suspend fun download(sessionId: String, destination: OutputStream): Result<Unit> {
        // A failure from link is returned as is, so nothing is streamed without a link.
        val link = link(sessionId).getOrElse { return Result.failure(it) }
        val streamed = try {
            streamTo(link.url, destination)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.warn(TAG, "Recording download failed: $sessionId", e)
            false
        }
        // A failed stream may already have written part of the file to destination; this method
        // neither resets nor closes it.
        if (!streamed) {
            return unavailable(
                SessionAudioUnavailableException.Reason.FAILED,
                "Couldn't download the recording",
            )
        }
        logger.info(TAG, "Recording downloaded: $sessionId")
        return Result.success(Unit)
    }

    suspend fun link(sessionId: String): Result<SessionAudioLink> {
        return when (val response = apiService.getSessionAudio(sessionId)) {
            is e_2 -> {
                // A blank audioUrl counts as missing; a non-null expiresAt of 1700 becomes
                // 1700000.
                val url = response.a.audioUrl?.takeUnless { it.isBlank() }
                if (url == null) {
                    unavailable(
                        SessionAudioUnavailableException.Reason.FAILED,
                        "No download link was returned",
                    )
                } else {
                    // expiresAt arrives in seconds; the link carries milliseconds
                    Result.success(SessionAudioLink(url, response.a.expiresAt?.let { it.toLong() * 1000L }))
                }
            }

            is d_2 -> {
                val error = response.a
                // The response payload may be null, so the error code is read null-safely and the
                // message falls back to text naming the HTTP status.
                unavailable(
                    reason = reasonFor(response.c, error?.error?.code),
                    message = error.readableMessage("Recording unavailable (HTTP ${response.c})"),
                )
            }

            is c_2 -> Result.failure(response.a)
            is f_2 -> Result.failure(response.a)
        }
    }

    // Checks run in order: 403 and 410 win whatever the code. A 404 with code audio_not_available
    // gives NOT_READY, any other 404 gives NOT_FOUND, and everything else, including a null
    // status, gives FAILED.
    private fun reasonFor(status: Int?, code: String?): SessionAudioUnavailableException.Reason = when {
        status == HTTP_FORBIDDEN -> SessionAudioUnavailableException.Reason.NOT_ENABLED
        status == HTTP_GONE -> SessionAudioUnavailableException.Reason.EXPIRED
        status == HTTP_NOT_FOUND && code == CODE_AUDIO_NOT_AVAILABLE -> SessionAudioUnavailableException.Reason.NOT_READY
        status == HTTP_NOT_FOUND -> SessionAudioUnavailableException.Reason.NOT_FOUND
        else -> SessionAudioUnavailableException.Reason.FAILED
    }

    // Logs at info level and returns a failure whose type parameter matches whatever Result the
    // caller returns.
    private fun <T> unavailable(reason: SessionAudioUnavailableException.Reason, message: String): Result<T> {
        logger.info(TAG, "Recording unavailable ($reason): $message")
        return Result.failure(SessionAudioUnavailableException(reason, message))
    }

    private companion object {
        const val TAG = "SessionAudioDownloader"

        const val HTTP_FORBIDDEN = 403
        const val HTTP_GONE = 410
        const val HTTP_NOT_FOUND = 404
        const val CODE_AUDIO_NOT_AVAILABLE = "audio_not_available"

        /**
         * Built on first use and shared by every instance, with a 30 s connect timeout and a 60 s
         * read timeout.
         */
        val plainClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        /**
         * Runs the blocking call on the IO dispatcher. A non-success status or a missing body
         * gives false, while connection errors are thrown to the caller, and use closes the
         * response on every path.
         */
        suspend fun defaultStream(url: String, destination: OutputStream): Boolean =
            withContext(Dispatchers.IO) {
                plainClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) return@withContext false
                    body.source().inputStream().copyTo(destination)
                    true
                }
            }
    }
}
