package connector

import api.ConsultApiClient
import app.data.ApiException
import app.data.LongitudinalHistory
import app.data.PatientSummary
import app.data.ScribeStateResponse
import app.data.SessionInfo
import app.session.SessionStore
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The partner (NetClinic) server's client: sign-in by email, password and a mailed code (or the
 * web sign-in's captured cookies), session, queue, appointments, and the raw WAV upload of a consult
 * recording (ConsultApiClient, for ConsultRecorder). The partner's session lives in cookies.
 */
class NetclinicClient(private val sessionStore: SessionStore) : ConsultApiClient {
    /** The partner's session cookies per host, kept as a Cookie header under the host's token key. */
    private val cookies = object : CookieJar {
        private fun key(url: HttpUrl) = "token:https://" + url.host

        override fun loadForRequest(url: HttpUrl): List<Cookie> = sessionStore.prefs.getString(key(url), null).orEmpty()
            .split(';').mapNotNull { Cookie.parse(url, it.trim()) }

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            val kept = loadForRequest(url).filter { old -> cookies.none { it.name == old.name } } +
                cookies.filter { it.expiresAt > System.currentTimeMillis() }
            sessionStore.prefs.edit().putString(key(url), kept.joinToString("; ") { it.name + "=" + it.value }).apply()
        }
    }

    @JvmField val httpClient: OkHttpClient = ServerRedirect.applyTo(
        OkHttpClient.Builder().cookieJar(cookies).connectTimeout(15L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS),
    ).build()
    @JvmField val jsonType = "application/json; charset=utf-8".toMediaType()
    @JvmField val wavType = "audio/wav".toMediaType()
    private val json = Json { ignoreUnknownKeys = true }

    /** A reply body as a JSON object; anything else (blank, HTML, a list) reads as {}. */
    fun parseBody(text: String): JsonObject =
        runCatching { json.parseToJsonElement(text).jsonObject }.getOrDefault(JsonObject(emptyMap()))

    /** First step: email and password; the server mails a code (needsDeviceCode). */
    suspend fun signIn(baseUrl: String, email: String, password: String): NetclinicLoginResult =
        loginResult(call(baseUrl, "/api/auth/login", buildJsonObject { put("email", email.trim()); put("password", password) }))

    /** Second step: the mailed code; a session (and its cookies) when it is right. */
    suspend fun verifyOtpResponse(baseUrl: String, email: String, code: String): NetclinicLoginResult =
        loginResult(call(baseUrl, "/api/auth/otp/verify", buildJsonObject { put("email", email.trim()); put("code", code.trim()) }))

    /** Mails a fresh code for the pending sign-in of [email] (on the active workspace). */
    suspend fun verifyCode(email: String) {
        call(base(), "/api/auth/otp/resend", buildJsonObject { put("email", email.trim()) })
    }

    suspend fun fetchSession(baseUrl: String): SessionInfo =
        json.decodeFromJsonElement(SessionInfo.serializer(), call(baseUrl, "/api/session", null))

    /** The doctor's queue of appointments today. */
    suspend fun fetchQueue(baseUrl: String, clinicMode: String?): List<PatientSummary> {
        val reply = call(baseUrl, "/api/queue" + clinicMode.orEmpty().let { if (it.isBlank()) "" else "?mode=" + urlEncode(it) }, null)
        return json.decodeFromJsonElement(ListSerializer(PatientSummary.serializer()), reply.getValue("patients"))
    }

    /** Sends the scanned identity of a queued patient to the partner's record. */
    suspend fun syncPatient(baseUrl: String, patientId: String, name: String?, documentType: String?, nationality: String?, idNumber: String) {
        call(baseUrl, "/api/patients/${urlEncode(patientId)}/sync", buildJsonObject {
            put("name", name); put("document_type", documentType); put("nationality", nationality); put("id_number", idNumber)
        })
    }

    suspend fun fetchHistory(baseUrl: String, recordId: String, patientId: String?): LongitudinalHistory =
        json.decodeFromJsonElement(LongitudinalHistory.serializer(), call(baseUrl, "/api/patients/${urlEncode(recordId)}/history", null))

    /** Takes the appointment for the signed-in doctor. */
    suspend fun claimAppointment(baseUrl: String, appointmentId: String, session: SessionInfo) {
        call(baseUrl, "/api/appointments/${urlEncode(appointmentId)}/claim", buildJsonObject { put("doctor_id", session.doctorId ?: session.user?.uuid) })
    }

    suspend fun completeAppointment(baseUrl: String, appointmentId: String) {
        call(baseUrl, "/api/appointments/${urlEncode(appointmentId)}/complete", JsonObject(emptyMap()))
    }

    /** The scribe state of a recording session ([step]: the partner's scribe session id). */
    suspend fun pollScribeSession(baseUrl: String, patientId: String, step: String): ScribeStateResponse = json.decodeFromJsonElement(
        ScribeStateResponse.serializer(), call(baseUrl, "/api/scribe/session/${urlEncode(step)}?patient=${urlEncode(patientId)}", null),
    )

    /** Signs out on the server (ignoring its failure) and forgets the session cookies here. */
    suspend fun logout(baseUrl: String) {
        runCatching { call(baseUrl, "/api/auth/logout", JsonObject(emptyMap())) }
        sessionStore.clearToken(baseUrl.trimEnd('/'))
    }

    override suspend fun startScribe(consultId: String, patientId: String, patientName: String, session: SessionInfo): String {
        val reply = call(base(), "/api/scribe/session", buildJsonObject {
            put("appointment_id", consultId); put("patient_id", patientId); put("patient_name", patientName)
            put("doctor_id", session.doctorId ?: session.user?.uuid)
        })
        return reply["session_id"]?.jsonPrimitive?.contentOrNull ?: throw ApiException("scribe_start_failed", 500, "No scribe session id")
    }

    override suspend fun uploadChunk(consultId: String, patientId: String, seq: Int, uploadId: String, audioBytes: ByteArray): Int =
        uploadAudioChunk(base(), this, uploadId, seq, consultId, audioBytes)

    override suspend fun finalizeUpload(consultId: String, patientId: String, uploadId: String) {
        call(base(), "/api/scribe/session/${urlEncode(uploadId)}/finalize", buildJsonObject { put("appointment_id", consultId) })
    }

    override suspend fun endScribe(uploadId: String, consultId: String, language: String, chunks: Int) {
        call(base(), "/api/scribe/session/${urlEncode(uploadId)}/end", buildJsonObject {
            put("appointment_id", consultId); put("language", language); put("chunks", chunks)
        })
    }

    private fun base() = sessionStore.currentWorkspace().baseUrl

    private fun loginResult(reply: JsonObject): NetclinicLoginResult {
        val session = reply["session"]?.let { json.decodeFromJsonElement(SessionInfo.serializer(), it) }
        return NetclinicLoginResult(
            signedIn = session != null,
            needsDeviceCode = reply["needs_device_code"]?.jsonPrimitive?.booleanOrNull ?: false,
            emailHint = reply["email_hint"]?.jsonPrimitive?.contentOrNull,
            session = session,
        )
    }

    /** GET (no body) or POST [body] as JSON; the reply as an object. Errors as EkaSignInStart reads them. */
    private suspend fun call(baseUrl: String, path: String, body: JsonObject?): JsonObject = withContext(Dispatchers.IO) {
        val origin = baseUrl.trimEnd('/')
        val builder = Request.Builder().url(origin + path).header("Accept", "application/json").header("Origin", origin)
        if (body != null) builder.post(body.toString().toRequestBody(jsonType))
        val resp = try {
            httpClient.newCall(builder.build()).execute()
        } catch (e: IOException) {
            throw ApiException("network", 0, e.message ?: "Network error")
        }
        resp.use {
            val parsed = parseBody(it.body?.string().orEmpty())
            if (!it.isSuccessful) {
                throw ApiException(
                    parsed["code"]?.jsonPrimitive?.contentOrNull ?: "http_${it.code}", it.code,
                    parsed["error"]?.jsonPrimitive?.contentOrNull ?: "HTTP ${it.code}",
                )
            }
            parsed
        }
    }

    companion object {
        @JvmStatic fun urlEncode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
    }
}
