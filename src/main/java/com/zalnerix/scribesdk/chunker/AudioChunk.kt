package com.zalnerix.scribesdk.chunker

import com.zalnerix.scribesdk.analyser.AudioQuality
import com.zalnerix.scribesdk.recorder.AudioFrame

/** The [index]th piece of a session's audio, from [startTimeMs] to [endTimeMs] of the recording. */
class AudioChunk(val index: Int, val frames: List<AudioFrame>, val startTimeMs: Long, val endTimeMs: Long, val quality: AudioQuality?)
