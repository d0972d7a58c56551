package com.zalnerix.scribesdk.recorder

/** One frame of mono 16-bit PCM from the microphone, [timestampMs] after the recording began. */
class AudioFrame(val samples: ShortArray, val timestampMs: Long, val sampleRate: Int) {
    val durationMs: Long get() = samples.size * 1000L / sampleRate
}
