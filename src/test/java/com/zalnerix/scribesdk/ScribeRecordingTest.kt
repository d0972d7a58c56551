package com.zalnerix.scribesdk

import com.zalnerix.scribesdk.api.EkaScribe
import com.zalnerix.scribesdk.common.error.ErrorCode
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScribeRecordingTest {
    private val scribe = ScribeTestSupport(seconds = 25)

    @After
    fun stopServer() = scribe.server.stop()

    /** Start → microphone frames → chunks cut at pauses and uploaded → stop → the session completes. */
    @Test
    fun recordedAudioIsUploadedInChunksAndTheSessionCompletes() {
        val id = scribe.record()
        scribe.completed.get(60, TimeUnit.SECONDS)
        val session = scribe.server.scribe.sessions.getValue(id)
        assertEquals(listOf(0, 1, 2), session.chunks.keys.toList())
        assertTrue(session.ended)
        // every whole 512-sample frame fed, in 16-bit WAV files of 44-byte headers
        assertEquals(25 * 16_000 / 512 * 1024 + 3 * 44, session.chunks.values.sumOf { it.size })
        assertTrue(scribe.errors.isEmpty())
    }

    /** Chunks that could not be sent while offline stay on the device; retrying the session sends them and ends it. */
    @Test
    fun retryingSendsTheChunksThatFailedAndEndsTheSession() {
        scribe.online(false)
        val id = scribe.record()
        val failure = runCatching { scribe.completed.get(60, TimeUnit.SECONDS) }.exceptionOrNull()
        assertTrue(failure is ExecutionException && "UPLOAD_FAILED" in failure.cause!!.message!!)
        assertTrue(scribe.errors.all { it.code == ErrorCode.UPLOAD_FAILED && it.isRecoverable })
        assertTrue(scribe.server.scribe.sessions.getValue(id).chunks.isEmpty())

        scribe.online(true)
        scribe.completed = CompletableFuture()
        runBlocking { EkaScribe.retrySession(id, true) }
        scribe.completed.get(60, TimeUnit.SECONDS)
        assertEquals(listOf(0, 1, 2), scribe.server.scribe.sessions.getValue(id).chunks.keys.toList())
    }
}
