package com.zalnerix.scribesdk.encoder

import com.zalnerix.scribesdk.recorder.AudioFrame
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The file of one encoded chunk and the audio time it holds. */
class EncodedChunk(val filePath: String, val durationMs: Long)

/** Writes a chunk's frames as a 16-bit mono PCM WAV file, audio_<sequence>.wav in the [outputPath] folder. */
class WavAudioEncoder : AudioEncoder {
    override fun encode(frames: List<AudioFrame>, sequenceNumber: Int, outputPath: String): EncodedChunk {
        val sampleRate = frames.firstOrNull()?.sampleRate ?: 16_000
        val dataBytes = frames.sumOf { it.samples.size } * 2
        val buffer = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(36 + dataBytes).put("WAVE".toByteArray())
        buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(sampleRate).putInt(sampleRate * 2)
            .putShort(2).putShort(16)
        buffer.put("data".toByteArray()).putInt(dataBytes)
        frames.forEach { frame -> frame.samples.forEach { buffer.putShort(it) } }
        val file = File(outputPath, "audio_$sequenceNumber.wav")
        file.parentFile?.mkdirs()
        file.writeBytes(buffer.array())
        return EncodedChunk(file.path, dataBytes / 2 * 1000L / sampleRate)
    }
}
