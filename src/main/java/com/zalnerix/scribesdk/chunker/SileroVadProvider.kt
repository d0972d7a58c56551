/*
 * Wraps one Silero detector. load reads the model bytes from assets once. detect returns a frame's
 * speech flag with its probability. unload closes the detector and forgets it, so a later load
 * builds a new one.
 */
package com.zalnerix.scribesdk.chunker

import android.content.Context
import com.renronor.vad.silero.VadSilero
import com.renronor.vad.silero.config.FrameSize
import com.renronor.vad.silero.config.Mode
import com.renronor.vad.silero.config.SampleRate

/** Speech detection with Silero VAD, its model the app's asset silero_vad.onnx; 512-sample frames at 16 kHz. */
class SileroVadProvider(private val context: Context) : VadProvider {
    private var vad: VadSilero? = null

    override fun load() {
        // Repeated loads do nothing while a detector exists.
        if (vad != null) return
        val model = context.assets.open(MODEL_ASSET).use { it.readBytes() }
        vad = VadSilero(model, SampleRate.SAMPLE_RATE_16K, FrameSize.FRAME_SIZE_512, Mode.NORMAL)
    }

    override fun detect(samples: ShortArray): VadResult {
        // Calling detect before load, or after unload, throws IllegalStateException.
        val detector = checkNotNull(vad) { "VAD model not loaded" }
        val probability = detector.probability(samples)
        return VadResult(detector.isSpeech(probability), probability)
    }

    override fun unload() {
        vad?.close()
        vad = null
    }

    companion object {
        const val MODEL_ASSET = "silero_vad.onnx"
    }
}
