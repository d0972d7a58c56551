package com.renronor.vad.silero

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import com.renronor.vad.silero.config.FrameSize
import com.renronor.vad.silero.config.Mode
import com.renronor.vad.silero.config.SampleRate
import com.renronor.vad.silero.utils.AudioUtils
import com.renronor.vad.silero.utils.TensorMap
import java.io.Closeable
import java.nio.FloatBuffer

/**
 * Silero VAD (the v5 ONNX model) on ONNX Runtime: each frame of [frameSize] samples, preceded by
 * the last samples of the one before, gives a speech probability; the model's recurrent state is
 * carried from frame to frame. [mode] sets how sure the model must be (OFF counts every frame as
 * speech).
 */
class VadSilero(
    model: ByteArray,
    private val sampleRate: SampleRate,
    private val frameSize: FrameSize,
    private val mode: Mode,
) : Closeable {
    private val env = OrtEnvironment.getEnvironment()
    private val session: OrtSession = env.createSession(model, OrtSession.SessionOptions())
    private val contextSize = if (sampleRate == SampleRate.SAMPLE_RATE_16K) 64 else 32
    private var context = FloatArray(contextSize)
    private var state = FloatArray(2 * 128)

    /** The model's speech probability for one frame of 16-bit samples. */
    fun probability(audio: ShortArray): Float {
        require(audio.size == frameSize.value) { "Expected ${frameSize.value} samples, got ${audio.size}" }
        val input = context + AudioUtils.toFloatArray(audio)
        TensorMap<String, OnnxTensor>().use { inputs ->
            with(inputs) {
                "input" to OnnxTensor.createTensor(env, FloatBuffer.wrap(input), longArrayOf(1, input.size.toLong()))
                "state" to OnnxTensor.createTensor(env, FloatBuffer.wrap(state), longArrayOf(2, 1, 128))
                "sr" to OnnxTensor.createTensor(env, longArrayOf(sampleRate.value.toLong()))
            }
            session.run(inputs).use { outputs ->
                @Suppress("UNCHECKED_CAST")
                val next = outputs.get("stateN").get().value as Array<Array<FloatArray>>
                state = next.flatMap { layer -> layer.flatMap { it.asList() } }.toFloatArray()
                context = input.copyOfRange(input.size - contextSize, input.size)
                @Suppress("UNCHECKED_CAST")
                return (outputs.get("output").get().value as Array<FloatArray>)[0][0]
            }
        }
    }

    fun isSpeech(probability: Float): Boolean = mode == Mode.OFF || probability >= THRESHOLDS[mode.value]

    override fun close() = session.close()

    private companion object {
        val THRESHOLDS = floatArrayOf(0f, 0.5f, 0.7f, 0.85f)
    }
}
