package app.recording

import ai.tellenex.app.FacilityApplication
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import api.ConsultApiClient
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.data.SessionInfo
import app.common.ForegroundServiceHelper

/**
 * Records consult audio and uploads it as WAV chunks.
 *
 * Core behavior:
 *   1. startRecording — open an upload session → capture → WAV chunk → upload (retry) → repeat
 *   2. stopRecording  — stop capture, wait for it to end, then finalize the upload
 *   3. completeUpload — finalize the pending upload
 *   4. cancel         — stop capture, clear state, release wake lock
 */
class ConsultRecorder(
    private val application: FacilityApplication,
    internal val consultApi: ConsultApiClient
) {
    /**
     * SupervisorJob keeps a failure in the tick or capture job from cancelling the other job.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    internal val stateFlow = MutableStateFlow(RecordingState())
    val state: StateFlow<RecordingState> = stateFlow.asStateFlow()

    internal val cancelRequested = AtomicBoolean(false)
    internal val stopRequested = AtomicBoolean(false)
    internal val uploadClosed = AtomicBoolean(false)

    private var captureJob: Job? = null
    private var tickJob: Job? = null
    private var consultId = ""
    private var patientId = ""
    private var uploadToken = ""
    private var chunkSeq = 0
    internal var uploadedChunks = 0

    // Pending WAV chunks as (seq, payload), oldest first.
    private val pendingChunks = ArrayDeque<Pair<Int, ByteArray>>()
    // One drain at a time, so a chunk is never sent twice at once and the order holds.
    private val drainLock = Mutex()

    /**
     * Finalize the pending upload and return to IDLE on success.
     */
    suspend fun completeUpload(): Result<String> {
        // Copies the session fields before suspending, so finalize uses one consistent set. This
        // also lets finalize be retried after an UPLOAD_FAILED state.
        val token = uploadToken
        val patient = patientId
        val consult = consultId
        if (token.isBlank()) {
            return Result.failure(IllegalStateException("No pending upload"))
        }
        stateFlow.update { it.copy(status = RecordingStatus.STOPPING) }
        return try {
            withContext(Dispatchers.IO) {
                consultApi.finalizeUpload(consult, patient, uploadId = token)
            }
            ForegroundServiceHelper.releaseWakeLock(application)
            stateFlow.value = RecordingState()
            Result.success(token)
        } catch (error: Throwable) {
            stateFlow.update {
                it.copy(
                    status = RecordingStatus.UPLOAD_FAILED,
                    error = error.message,
                )
            }
            Result.failure(error)
        }
    }

    /**
     * Start capturing audio and uploading chunks.
     * Returns the upload id on success.
     */
    suspend fun startRecording(
        consultId: String,
        patientId: String,
        patientName: String,
        label: String,
        session: SessionInfo
    ): Result<String> {
        if (stateFlow.value.status != RecordingStatus.IDLE) {
            return Result.failure(IllegalStateException("Recording already active"))
        }

        // Clears the flags left by a previous stop or cancel. Otherwise a leftover uploadClosed
        // would end the new capture loop on its first check.
        stopRequested.set(false)
        uploadClosed.set(false)
        cancelRequested.set(false)
        uploadedChunks = 0
        chunkSeq = 0
        synchronized(pendingChunks) {
            pendingChunks.clear()
        }

        stateFlow.value = RecordingState(status = RecordingStatus.STARTING, sessionId = patientId)

        try {
            uploadToken = consultApi.startScribe(consultId, patientId, patientName, session)
            // The ids are stored only after startScribe succeeds. A failed start does not
            // overwrite them.
            this.consultId = consultId
            this.patientId = patientId
        } catch (error: Throwable) {
            stateFlow.value = RecordingState(error = error.message)
            return Result.failure(error)
        }

        // The buffer is at least twice the platform minimum and never under 32000 bytes. That is
        // one second of 16 kHz 16-bit mono audio (16000 × 2).
        val bufferSize = maxOf(
            AudioRecord.getMinBufferSize(
                16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            ) * 2,
            32000
        )

        val audioRecord: AudioRecord
        try {
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.VOICE_RECOGNITION,
                16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize
            )
        } catch (error: Throwable) {
            stateFlow.value = RecordingState(error = error.message)
            return Result.failure(error)
        }

        // AudioRecord can be constructed without throwing and still be unusable. It must be
        // released here because the capture loop will never take ownership of it.
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release()
            val error = IllegalStateException("Microphone could not initialize")
            stateFlow.value = RecordingState(error = error.message)
            return Result.failure(error)
        }

        val notificationText = if (label.isBlank()) "Medidesk \u00b7 Eka Scribe AI" else label
        ForegroundServiceHelper.buildNotification(application, "Recording consult", notificationText)

        stateFlow.value = RecordingState(RecordingStatus.RECORDING, uploadToken, patientId)
        val startedAt = System.currentTimeMillis()
        tickJob?.cancel()
        tickJob = scope.launch {
            while (isActive) {
                delay(1_000)
                stateFlow.update {
                    it.copy(elapsedSeconds = it.elapsedSeconds + 1)
                }
            }
        }

        captureJob?.cancel()
        // Runs on IO because AudioRecord.read blocks.
        captureJob = scope.launch(Dispatchers.IO) {
            captureLoop(startedAt, audioRecord)
        }

        return Result.success(uploadToken)
    }

    /**
     * Stop capturing, wait for the capture to end, then finalizeUpload and return to IDLE.
     * @return Result.success(uploadId) when finalize completes.
     */
    suspend fun stopRecording(): Result<String> {
        val token = uploadToken
        val patient = patientId
        val consult = consultId
        if (token.isBlank()) {
            return Result.failure(IllegalStateException("No active Medidesk session"))
        }
        stateFlow.update { it.copy(status = RecordingStatus.STOPPING, isPaused = false) }
        tickJob?.cancel()
        // Clears captureJob before joining, so a concurrent cancel has no job to cancel. Setting
        // uploadClosed ends the loop after the current read, up to about one second. The join then
        // waits for that final chunk's upload attempt, which comes before finalize.
        val job = captureJob
        captureJob = null
        uploadClosed.set(true)
        if (job != null) {
            runCatching { job.join() }
        }
        return try {
            withContext(Dispatchers.IO) {
                drainChunks()
                consultApi.finalizeUpload(consult, patient, uploadId = token)
            }
            ForegroundServiceHelper.releaseWakeLock(application)
            stateFlow.value = RecordingState()
            Result.success(token)
        } catch (error: Throwable) {
            stateFlow.update {
                it.copy(
                    status = RecordingStatus.UPLOAD_FAILED,
                    error = error.message,
                )
            }
            Result.failure(error)
        }
    }

    /**
     * Cancel active capture and upload. Does NOT finalize.
     * Clears state to IDLE and releases wake lock.
     */
    fun cancel() {
        // The blocking read does not respond to coroutine cancellation. These flags end the loop
        // after the current read instead.
        stopRequested.set(true)
        uploadClosed.set(true)
        tickJob?.cancel()
        captureJob?.cancel()
        captureJob = null
        synchronized(pendingChunks) {
            pendingChunks.clear()
        }
        ForegroundServiceHelper.releaseWakeLock(application)
        stateFlow.value = RecordingState()
    }

    /**
     * Enqueue a PCM chunk: wrap in WAV (44-byte header + PCM), assign seq, add to pending, upload.
     * Upload failures are swallowed; failed chunks stay pending.
     */
    internal suspend fun enqueueChunk(pcmBytes: ByteArray) {
        val wavPayload = wavWrapPCM16Mono(pcmBytes)
        val seq = chunkSeq
        chunkSeq += 1
        synchronized(pendingChunks) {
            pendingChunks.addLast(Pair(seq, wavPayload))
        }
        // The upload runs beside the capture (in its job), which reads on. On failure draining
        // stops, but the chunk stays at the head of the queue. The next enqueue retries it before
        // newer chunks, which keeps seq order.
        CoroutineScope(currentCoroutineContext()).launch { runCatching { drainChunks() } }
    }

    /**
     * Upload pending chunks in order, each with up to three attempts.
     * A chunk leaves the queue only after a successful upload.
     */
    internal suspend fun drainChunks(): Unit = drainLock.withLock {
        while (true) {
            val chunk = synchronized(pendingChunks) {
                pendingChunks.firstOrNull()
            } ?: return

            val seq = chunk.first
            val audioBytes = chunk.second
            var lastError: Throwable? = null
            var shouldContinue = false

            // The backoff waits 500, 1000 and 1500 ms after attempts 1 to 3. A chunk that fails
            // every attempt costs about 3 s before the throw.
            for (attempt in 0 until 3) {
                try {
                    withContext(Dispatchers.IO) {
                        consultApi.uploadChunk(
                            consultId = consultId,
                            patientId = patientId,
                            seq = seq,
                            uploadId = uploadToken,
                            audioBytes = audioBytes
                        )
                    }
                    shouldContinue = true
                    break
                } catch (error: Throwable) {
                    lastError = error
                    delay(500L * (attempt + 1))
                }
            }

            if (shouldContinue) {
                synchronized(pendingChunks) {
                    // Removes the head only if it is still this chunk. If the queue was cleared
                    // during the upload, no other chunk is dropped.
                    if (pendingChunks.firstOrNull()?.first == seq) {
                        pendingChunks.removeFirst()
                    }
                }
                uploadedChunks += 1
            } else {
                throw lastError ?: IllegalStateException("Chunk upload failed")
            }
        }
    }

    /** Wraps 16 kHz mono 16-bit PCM in a 44-byte WAV header. */
    private fun wavWrapPCM16Mono(pcm: ByteArray): ByteArray {
        val buffer = ByteBuffer.allocate(pcm.size + 44).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray(Charsets.US_ASCII))
        // RIFF size is the file size minus the 8 bytes of "RIFF" and this field. That gives
        // pcm.size + 44 − 8 = pcm.size + 36.
        buffer.putInt(pcm.size + 36)
        buffer.put("WAVE".toByteArray(Charsets.US_ASCII))
        buffer.put("fmt ".toByteArray(Charsets.US_ASCII))
        // A fmt chunk for plain PCM is 16 bytes long.
        buffer.putInt(16)
        buffer.putShort(1.toShort())  // PCM format
        buffer.putShort(1.toShort())  // mono
        buffer.putInt(16000)          // sample rate
        // Byte rate = 16000 samples/s × 1 channel × 2 bytes = 32000. Block align = 1 channel × 2
        // bytes = 2.
        buffer.putInt(32000)          // byte rate
        buffer.putShort(2.toShort())  // block align
        buffer.putShort(16.toShort()) // bits per sample
        buffer.put("data".toByteArray(Charsets.US_ASCII))
        buffer.putInt(pcm.size)
        buffer.put(pcm)
        return buffer.array()
    }

    private suspend fun captureLoop(startedAt: Long, audioRecord: AudioRecord) {
        audioRecord.startRecording()
        // Each read fills at most one second of audio, so each chunk holds at most 32000 bytes of
        // PCM.
        val buffer = ByteArray(32000)

        try {
            // stopRecording only closes the upload, so that flag ends the capture too.
            while (!cancelRequested.get() && !stopRequested.get() && !uploadClosed.get()) {
                val read = audioRecord.read(buffer, 0, buffer.size)
                // Negative values are AudioRecord error codes and are skipped. The buffer is
                // reused, so only the bytes read are copied out.
                if (read > 0) {
                    val chunk = buffer.copyOf(read)
                    enqueueChunk(chunk)
                }
            }
        } finally {
            // The microphone is released on every exit, including cancellation and exceptions.
            audioRecord.stop()
            audioRecord.release()
        }
    }
}
