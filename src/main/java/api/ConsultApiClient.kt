package api

import app.data.SessionInfo

/** The partner server's scribe upload, as ConsultRecorder drives it: open, send WAV chunks, finalise. */
interface ConsultApiClient {
    /** Opens an upload session for the consult; returns its id (the upload token). */
    suspend fun startScribe(consultId: String, patientId: String, patientName: String, session: SessionInfo): String

    /** Sends one WAV chunk; returns the next sequence the server expects. */
    suspend fun uploadChunk(consultId: String, patientId: String, seq: Int, uploadId: String, audioBytes: ByteArray): Int

    suspend fun finalizeUpload(consultId: String, patientId: String, uploadId: String)

    /** Finalises the upload with the language and the number of chunks sent. */
    suspend fun endScribe(uploadId: String, consultId: String, language: String, chunks: Int)
}
