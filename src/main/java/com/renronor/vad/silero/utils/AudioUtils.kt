/*
 * Converts 16-bit PCM samples to floats scaled by 32767 and counts the whole frames in a sample
 * buffer.
 */
package com.renronor.vad.silero.utils

object AudioUtils {

    fun getFramesCount(durationMs: Int, sampleRate: Int, sampleCount: Int): Int {
        // At 16000 Hz and 30 ms, frameSize is 480, so 1000 samples give 2 frames.
        val frameSize = sampleRate * durationMs / 1000
        return sampleCount / frameSize
    }

    fun toFloatArray(audio: ShortArray): FloatArray {
        val floatAudio = FloatArray(audio.size)
        for (i in audio.indices) {
            floatAudio[i] = audio[i].toFloat() / 32767.0f
        }
        return floatAudio
    }

    fun toFloatArray(audio: ByteArray): FloatArray {
        val floatAudio = FloatArray(audio.size / 2)
        for (i in floatAudio.indices) {
            val byteIndex = i * 2
            // Samples are little-endian: the low byte is masked to unsigned, the high byte keeps
            // the sign, and an odd trailing byte is dropped.
            val value = (audio[byteIndex].toInt() and 0xFF) or (audio[byteIndex + 1].toInt() shl 8)
            floatAudio[i] = value.toFloat() / 32767.0f
        }
        return floatAudio
    }
}
