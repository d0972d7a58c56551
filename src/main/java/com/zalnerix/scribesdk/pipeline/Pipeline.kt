package com.zalnerix.scribesdk.pipeline

import com.zalnerix.scribesdk.chunker.AudioChunk
import com.zalnerix.scribesdk.chunker.AudioChunker
import com.zalnerix.scribesdk.pipeline.stage.PreBuffer
import com.zalnerix.scribesdk.recorder.AudioFrame
import com.zalnerix.scribesdk.recorder.AudioRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Recorder → [PreBuffer] → chunker → [chunks]: the recorder's thread only drops each frame into
 * the ring; a worker coroutine feeds the chunker and sends on each chunk it cuts. Focus changes
 * go to [onFocusChange].
 */
class Pipeline(
    private val recorder: AudioRecorder,
    private val chunker: AudioChunker,
    private val chunks: SendChannel<AudioChunk>,
    private val onFocusChange: (Boolean) -> Unit,
) {
    private val preBuffer = PreBuffer(BUFFER_FRAMES)
    private val wake = Channel<Unit>(Channel.CONFLATED)
    private var worker: Job? = null

    fun start(scope: CoroutineScope) {
        val adapter = PipelineCallbackAdapter(this)
        recorder.setFrameCallback(adapter)
        recorder.setAudioFocusCallback(adapter)
        worker = scope.launch { for (signal in wake) process() }
        try {
            recorder.start()
        } catch (e: Exception) {
            worker?.cancel()
            throw e
        }
    }

    fun pause() = recorder.pause()

    fun resume() = recorder.resume()

    /** Stops the microphone, passes on the last frames and the final chunk, and closes [chunks]. */
    suspend fun stop() {
        recorder.stop()
        wake.close()
        worker?.join()
        process()
        chunker.flush()?.let { chunks.send(it) }
        chunker.release()
        chunks.close()
    }

    private suspend fun process() = preBuffer.drain().forEach { frame -> chunker.feed(frame)?.let { chunks.send(it) } }

    companion object {
        /** About 16 s of 32 ms frames. */
        private const val BUFFER_FRAMES = 500

        @JvmStatic
        fun handleFrame(pipeline: Pipeline, frame: AudioFrame) {
            pipeline.preBuffer.add(frame)
            pipeline.wake.trySend(Unit)
        }

        @JvmStatic
        fun handleFocusChange(pipeline: Pipeline, hasFocus: Boolean) = pipeline.onFocusChange(hasFocus)
    }
}
