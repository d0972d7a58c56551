/*
 * Captures microphone audio. start opens the AudioRecord, takes transient audio focus and starts a
 * capture thread that hands frames to the frame callback. stop clears the running flag, waits for
 * the thread, then releases the recorder and the focus. running and paused are volatile because
 * the caller's thread writes them while the capture thread reads them.
 */
package com.zalnerix.scribesdk.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * The microphone through android.media.AudioRecord: 16 kHz mono PCM read in frames of
 * [FRAME_SAMPLES] on its own thread ([runTask]). Paused frames are read and dropped. It holds
 * audio focus while it records and reports focus changes.
 */
class AndroidAudioRecorder(context: Context) : AudioRecorder {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var frameCallback: FrameCallback? = null
    private var focusCallback: AudioFocusCallback? = null
    private var record: AudioRecord? = null
    private var thread: Thread? = null
    private var focusRequest: AudioFocusRequest? = null

    @Volatile
    private var running = false

    @Volatile
    private var paused = false

    @SuppressLint("MissingPermission")
    override fun start() {
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // The buffer holds at least four frames, 512 × 2 bytes × 4 = 4096 bytes, so the device can
        // keep recording while the thread catches up.
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
            maxOf(minBuffer, FRAME_SAMPLES * 2 * 4),
        )
        // The native recorder is released before throwing, so a failed open leaves nothing holding
        // the microphone.
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release()
            error("The microphone could not be opened")
        }
        audioRecord.startRecording()
        record = audioRecord
        running = true
        // The listener reports true only on AUDIOFOCUS_GAIN, and any other change reports false.
        focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setOnAudioFocusChangeListener { change -> focusCallback?.onFocusChanged(change == AudioManager.AUDIOFOCUS_GAIN) }
            .build().also { audioManager.requestAudioFocus(it) }
        thread = Thread({ runTask(this) }, "scribe-recorder").apply { start() }
    }

    override fun stop() {
        running = false
        // Joining first keeps the capture thread from reading an AudioRecord that is being
        // released.
        thread?.join()
        thread = null
        record?.run { stop(); release() }
        record = null
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        focusRequest = null
    }

    override fun pause() {
        paused = true
    }

    override fun resume() {
        paused = false
    }

    override fun setFrameCallback(callback: FrameCallback) {
        frameCallback = callback
    }

    override fun setAudioFocusCallback(callback: AudioFocusCallback) {
        focusCallback = callback
    }

    companion object {
        const val SAMPLE_RATE = 16_000
        const val FRAME_SAMPLES = 512

        /** The capture loop: whole frames, timed by the samples delivered, until [stop]. */
        @JvmStatic
        fun runTask(recorder: AndroidAudioRecorder) {
            val audioRecord = recorder.record ?: return
            var delivered = 0L
            while (recorder.running) {
                val samples = ShortArray(FRAME_SAMPLES)
                var filled = 0
                while (filled < FRAME_SAMPLES && recorder.running) {
                    val read = audioRecord.read(samples, filled, FRAME_SAMPLES - filled)
                    // A negative count is an AudioRecord error code, and the thread then ends, so
                    // no further frames arrive.
                    if (read < 0) return
                    filled += read
                }
                // A short frame cut off by stop is dropped, as is each paused frame. Since
                // delivered does not advance while paused, timestamps leave paused time out.
                if (filled < FRAME_SAMPLES || recorder.paused) continue
                // The timestamp counts only samples delivered, so the third frame delivered starts
                // at 1024 × 1000 / 16000 = 64 ms.
                recorder.frameCallback?.onFrame(AudioFrame(samples, delivered * 1000L / SAMPLE_RATE, SAMPLE_RATE))
                delivered += FRAME_SAMPLES
            }
        }
    }
}
