package com.zalnerix.scribesdk

import android.util.Base64
import com.zalnerix.scribesdk.api.SessionResultUpdater
import com.zalnerix.scribesdk.api.convertTransactionResult
import com.zalnerix.scribesdk.api.downloadSessionAudio
import com.zalnerix.scribesdk.api.getHistory
import com.zalnerix.scribesdk.api.getSessionOutput
import com.zalnerix.scribesdk.api.getTranscriptOutput
import com.zalnerix.scribesdk.api.models.SessionData
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScribeSessionDataTest {
    private val scribe = ScribeTestSupport(seconds = 3)

    @After
    fun stopServer() = scribe.server.stop()

    /** After a session completes, its history entry, output, transcript, an edit of the output, its conversion to a template, and its audio; then a refused token. */
    @Test
    fun aCompletedSessionsOutputCanBeReadEditedAndItsAudioDownloaded() = runBlocking {
        val id = scribe.record()
        scribe.completed.get(60, TimeUnit.SECONDS)
        assertEquals(listOf(id to "COMPLETED"), getHistory(5).map { it.sessionId to it.uploadStage })

        val expected = "Received 1 audio chunks, 3.0 s of audio (language pt)."
        assertEquals(expected, getTranscriptOutput(id).getOrThrow().transcript)
        suspend fun soapNote() = getSessionOutput(id).getOrThrow().data!!.templateResults!!.custom!!.single { it.name == "SOAP Note" }
        assertEquals("# SOAP Note\n\n$expected", String(Base64.decode(soapNote().value, Base64.DEFAULT)))

        SessionResultUpdater(id, listOf(SessionData(soapNote().documentId!!, "soap_note", "Edited note"))).update().getOrThrow()
        assertEquals("Edited note", String(Base64.decode(soapNote().value, Base64.DEFAULT)))

        // Converted to another template the cloud holds, not to one it doesn't.
        assertEquals(true, convertTransactionResult(id, "referral_letter").getOrThrow())
        assertEquals("Unknown template no_such_template", convertTransactionResult(id, "no_such_template").exceptionOrNull()?.message)

        val audio = ByteArrayOutputStream()
        downloadSessionAudio(id, audio).getOrThrow()
        assertEquals(44 + 3 * 16_000 / 512 * 1024, audio.size())

        // A token the cloud refuses, with no refresh it takes: the call fails with the cloud's answer.
        scribe.tokens = "expired" to "expired"
        assertEquals("Invalid token", getSessionOutput(id).exceptionOrNull()?.message)
    }
}
