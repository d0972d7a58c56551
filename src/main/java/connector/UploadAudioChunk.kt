/*
 * Posts one audio chunk to the scribe session endpoint on the IO dispatcher and returns the
 * sequence the server expects next. A network failure becomes an ApiException with code "network",
 * and a non-2xx reply becomes one with code "chunk_failed". A successful reply without a numeric
 * next_sequence falls back to sequence plus one.
 */
package connector

import app.data.ApiException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Upload a single audio chunk. Returns the next expected chunk sequence.
 */
internal suspend fun uploadAudioChunk(
    baseUrl: String,
    client: NetclinicClient,
    sessionId: String,
    sequence: Int,
    appointmentId: String,
    audioBytes: ByteArray,
): Int = withContext(Dispatchers.IO) {
    val url = baseUrl.trimEnd('/') + "/api/scribe/session/" + NetclinicClient.urlEncode(sessionId) + "/audio/" + sequence
    val request = Request.Builder()
        .url(url)
        .header("Accept", "application/json")
        .header("Origin", baseUrl.trimEnd('/'))
        .header("X-Onecare-Appointment-Id", appointmentId)
        .header("X-Onecare-Scribe-Source", "call_recording")
        .post(audioBytes.toRequestBody(client.wavType, 0, audioBytes.size))
        .build()
    val resp = try {
        client.httpClient.newCall(request).execute()
    } catch (e: IOException) {
        // Status 0 marks that no HTTP response was received.
        throw ApiException("network", 0, e.message ?: "Audio chunk upload failed")
    }
    resp.use {
        val text = resp.body?.string() ?: ""
        if (!resp.isSuccessful) {
            // The server's "error" field becomes the exception message when it is present.
            // Otherwise the message includes the HTTP status.
            val err = client.parseBody(text)["error"]?.jsonPrimitive?.contentOrNull
            throw ApiException("chunk_failed", resp.code, err ?: "Audio upload HTTP ${resp.code}")
        }
        val obj = client.parseBody(text)
        obj["next_sequence"]?.jsonPrimitive?.contentOrNull?.toIntOrNull() ?: (sequence + 1)
    }
}
