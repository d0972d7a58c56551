package com.zalnerix.scribesdk.analyser

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The speech-quality analyser's score for recent audio (quality_score of a chunk). */
data class AudioQuality(val score: Float)

enum class AnalyserState { IDLE, DOWNLOADING, READY, FAILED }

/**
 * The speech-quality analyser's model on disk ([modelFile]). Its download address is not known in
 * this build, so it is READY only when the file is already there; otherwise FAILED.
 */
class ModelDownloader(private val modelFile: File) {
    private val state = MutableStateFlow(AnalyserState.IDLE)
    val stateFlow: StateFlow<AnalyserState> = state

    fun downloadModelIfNeeded() {
        state.value = if (modelFile.exists()) AnalyserState.READY else AnalyserState.FAILED
        check(modelFile.exists()) { "Speech-quality model not available: ${modelFile.name}" }
    }
}

/** The speech-quality analyser (Squim); only its thread factory is in this build, as the analyser stays off. */
object SquimAudioAnalyser {
    @JvmStatic
    fun newAnalyserThread(runnable: Runnable): Thread = Thread(runnable, "scribe-analyser").apply { isDaemon = true }
}
