package com.zalnerix.scribesdk.chunker

import com.zalnerix.scribesdk.analyser.AudioQuality
import com.zalnerix.scribesdk.recorder.AudioFrame
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Cuts the audio into chunks at pauses in speech: once a chunk holds [preferredMs], it ends at the
 * first [pauseMs] without speech; at [maxMs] it ends wherever it is. Each frame's speech state goes
 * to [activity].
 */
class VadAudioChunker(
    private val vad: VadProvider,
    private val activity: MutableStateFlow<VadResult>,
    private val preferredMs: Long = 10_000,
    private val maxMs: Long = 20_000,
    private val pauseMs: Long = 500,
) : AudioChunker {
    private val frames = ArrayList<AudioFrame>()
    private var index = 0
    private var lengthMs = 0L
    private var silenceMs = 0L
    private var quality: AudioQuality? = null

    override fun feed(frame: AudioFrame): AudioChunk? {
        val result = vad.detect(frame.samples)
        activity.value = result
        frames += frame
        lengthMs += frame.durationMs
        silenceMs = if (result.isSpeech) 0 else silenceMs + frame.durationMs
        return if (lengthMs >= maxMs || lengthMs >= preferredMs && silenceMs >= pauseMs) cut() else null
    }

    override fun flush(): AudioChunk? = if (frames.isEmpty()) null else cut()

    override fun setLatestQuality(quality: AudioQuality) {
        this.quality = quality
    }

    override fun getActivityFlow(): StateFlow<VadResult> = activity

    override fun release() = vad.unload()

    private fun cut(): AudioChunk {
        val chunk = AudioChunk(index++, frames.toList(), frames.first().timestampMs, frames.first().timestampMs + lengthMs, quality)
        frames.clear()
        lengthMs = 0
        silenceMs = 0
        return chunk
    }
}
