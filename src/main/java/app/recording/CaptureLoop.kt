/*
 * Captures 16-bit PCM from an AudioRecord until the coroutine is cancelled or the session's stop
 * or upload-closed flag is set, packing samples little-endian into a byte buffer. Each read
 * publishes speaking state, a level history and a silence warning to stateFlow. Buffers of 320000
 * bytes go to enqueueChunk, and on exit the recorder is released and a remainder of at least 16000
 * bytes is enqueued.
 */
package app.recording

import android.media.AudioRecord
import androidx.core.math.MathUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

internal suspend fun CoroutineScope.captureLoop(
    startedAt: Long,
    audioRecord: AudioRecord,
    session: ConsultRecorder
) {
    // This is only the starting capacity; a chunk is cut once the size reaches 320000, so the
    // buffer holds at most one read past that.
    val buffer = ByteArrayOutputStream(324096)
    val pcm = ShortArray(2048)
    var lastActiveAt = startedAt
    try {
        audioRecord.startRecording()
        while (isActive && !session.stopRequested.get() && !session.uploadClosed.get()) {
            val read = audioRecord.read(pcm, 0, pcm.size)
            // A zero or negative count backs off 20 ms instead of spinning.
            if (read <= 0) {
                delay(20)
                continue
            }
            // While cancel is requested, samples are read and dropped, so nothing is buffered or
            // published.
            if (session.cancelRequested.get()) continue
            val bytes = ByteBuffer.allocate(read * 2).order(ByteOrder.LITTLE_ENDIAN)
            var sum = 0.0
            for (i in 0 until read) {
                val sample = pcm[i]
                bytes.putShort(sample)
                sum += sample.toDouble() * sample.toDouble()
            }
            buffer.write(bytes.array())
            // RMS of the read samples, normalised to the 16-bit range
            val rms = sqrt(sum / read) / 32768.0
            // Example: rms 0.1 counts as speaking and gives level 0.45; rms 0.01 is silent, and
            // its 0.045 is clamped up to 0.06.
            val speaking = rms > 0.015
            val normalized = MathUtils.clamp((rms * 4.5).toFloat(), 0.06f, 1f)
            val now = System.currentTimeMillis()
            if (speaking) lastActiveAt = now
            // Measured from startedAt until the first speech, so silence from the start also warns
            // after 9000 ms.
            val silenceWarning = now - lastActiveAt > 9000
            session.stateFlow.update {
                it.copy(
                    isSpeaking = speaking,
                    // Shift the level history by one and append the newest level
                    levels = (it.levels.drop(1) + normalized),
                    silenceWarning = silenceWarning
                )
            }
            if (buffer.size() >= 320000) {
                val chunkBytes = buffer.toByteArray()
                buffer.reset()
                session.enqueueChunk(chunkBytes)
            }
        }
    } finally {
        runCatching { audioRecord.stop() }
        runCatching { audioRecord.release() }
        // Flush whatever is left unless recording was stopped explicitly
        if (!session.stopRequested.get() && buffer.size() >= 16000) {
            val chunkBytes = buffer.toByteArray()
            buffer.reset()
            session.enqueueChunk(chunkBytes)
        }
    }
}
