/*
 * Wraps the clinic server's HTTP JSON endpoints as suspend functions: each public method builds a
 * path, and for writes a JSON body, then runs one of the app.data call bodies (typed replies,
 * ApiException on failure) or hops to Dispatchers.IO and calls doGet or doPost. Both of
 * those funnel into send, which resolves the URL against the base held in SessionStore, sends the
 * request through the app's OkHttp client and reads the reply. parseOrThrow then turns the status and
 * text into a JsonObject or an exception. The only shared state is the SessionStore; logout clears
 * it, and every later call reads the base URL from it again.
 */
package app.network

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.session.SessionStore
import app.data.*
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no cached connection or base URL, so a session switch in the store takes effect on the
 * very next request.
 */
class ClinicalApi() {
  // Set by FacilityApplication after construction; the call bodies in app.data read the fields
  // below (Java reads json/secondary, httpClient, jsonMediaType/quaternary as fields).
  lateinit var sessionStore: SessionStore
  private val store get() = sessionStore

  /** Yields the Json of the call bodies; setting it sets json and secondary. */
  var provider: Lazy<*>? = null
    set(value) {
      field = value
      (value?.value as? Json)?.let { json = it; secondary = it }
    }

  @JvmField var json: Json = Json { ignoreUnknownKeys = true }
  @JvmField var secondary: Json = json

  lateinit var httpClient: OkHttpClient

  /** The JSON media type of request bodies; setting it sets jsonMediaType and quaternary. */
  var mediaType: MediaType? = null
    set(value) {
      field = value
      jsonMediaType = value
      quaternary = value
    }

  @JvmField var jsonMediaType: MediaType? = null
  @JvmField var quaternary: MediaType? = null

  fun getTypeUrl(): String = baseUrl()

  fun getBaseUrl(): String = baseUrl()

  /** Runs one of the app.data call bodies (a suspend lambda) on Dispatchers.IO. */
  @Suppress("UNCHECKED_CAST")
  private suspend fun <T> call(body: Any): T = withContext(Dispatchers.IO, body as suspend CoroutineScope.() -> T)

  public suspend fun fetchSession(): SessionInfo = call(FetchSessionRequest(this, null))

  public suspend fun fetchWorkspaces(unused: Any?): WorkspaceDirectoryResponse = call(FetchWorkspacesRequest(this, null))

  public suspend fun getSession(): WorkspaceDirectoryResponse = fetchWorkspaces(null)

  /** GET of a queue path (/api/queue?step=...). */
  public suspend fun fetchMetadata(path: String): QueueResponse = call(FetchMetadataRequest(this, path, null))

  public suspend fun fetchLocations(path: String): LocationsPublicResponse = call(PostJsonAuthCall(this, path, null))

  public suspend fun selectLocation(body: String): SessionInfo = call(PostLocationCall(this, body, null))

  public suspend fun postSessionExchange(body: String): MobileExchangeResponse = call(MobileExchangeCall(this, body, null))

  public suspend fun fetchMobileToken(): MobileScribeTokenResponse = call(MobileTokenCall(this, null))

  public suspend fun fetchDocument(path: String): DocumentParseResponse = call(GetResultRequest(this, path, null))

  public suspend fun fetchTextPage(path: String): String = call(FetchTextPage(this, path, null))

  public suspend fun getFormulary(path: String): FormularySearchResponse = call(GetJsonResult(this, path, null))

  public suspend fun postJson(path: String, body: String?): ScribeSessionActionResponse = call(PostJsonForResult(this, path, body, null))

  public suspend fun postTypedRequest(path: String, body: String): ScribeSessionActionResponse = call(PostTypedRequest(this, path, body, null))

  public suspend fun <T> patch(path: String, body: String): ScribeSessionActionResponse = call(PatchRequest(this, path, body, null))

  public suspend fun <T> postJsonForWrappedResult(path: String, body: String): SaveReferralResponse =
    call(PostJsonForWrappedResult(this, path, body, null))

  public suspend fun setPatientCheckedIn(patientId: String): CheckInResponse = checkInPatient(patientId)

  public suspend fun uploadDocument(encounterId: String, fileName: String, mimeType: String, fileBase64: String, docType: String) =
    parseDocument(encounterId, fileBase64, mimeType, fileName, docType)

  public suspend fun registerScribeSession(encounterId: String, sessionId: String, consentedAt: String) =
    startScribeSession(encounterId, sessionId, consentedAt)

  /** A fresh scribe access token for the recorder's periodic refresh (the server issues a new one). */
  public suspend fun refreshAccessToken(token: String): String = fetchMobileToken().accessToken

  /** The confirm call under the names the scribe review's jobs give its lists (lab results,
   *  lab orders, allergies and follow-ups). */
  public suspend fun confirmEncounter(
    consultId: String,
    pendingConditions: List<String> = emptyList(),
    pendingProblems: List<String> = emptyList(),
    pendingMedications: List<String> = emptyList(),
    pendingOrders: List<JsonElement> = emptyList(),
    visitNotes: List<JsonElement> = emptyList(),
  ): ConfirmResponse = confirmEncounter(
    consultId, conditions = pendingConditions, labResults = pendingProblems, labOrders = pendingMedications,
    allergies = pendingOrders, followUps = visitNotes,
  )

  /** The confirm call for notes ((sid, sha256) pairs, [imageDerivationsSkipped] = Portuguese still
   *  pending) and medications ({id, drugUuid?, acknowledgeAllergy?}). */
  public suspend fun saveScribe(
    encounterId: String,
    consult: List<Pair<String, String>> = emptyList(),
    imageDerivationsSkipped: Boolean = false,
    overrideDrugAllergies: List<JsonElement> = emptyList(),
  ): ConfirmResponse = confirmEncounter(
    encounterId, medications = overrideDrugAllergies, notes = consult, notesPending = imageDerivationsSkipped,
  )

  /** GET of [path] decoded as [type]. */
  @Suppress("UNCHECKED_CAST")
  public suspend fun <T> fetchProfile(path: String, body: String?, type: Class<T>): T =
    json.decodeFromJsonElement(kotlinx.serialization.serializer(type), withContext(Dispatchers.IO) { doGet(path) }) as T

  companion object {
    fun encodePathSegment(value: String): String = URLEncoder.encode(value, "UTF-8")

    fun encodeSegment(value: String): String = encodePathSegment(value)
  }

  public suspend fun login(
    orgId: String,
    username: String,
    password: String,
    locationUuid: String,
  ): SessionInfo {
    val body: JsonObject = buildJsonObject {
      put("orgId", orgId)
      // Only the username is trimmed; the password is sent exactly as typed.
      put("username", username.trim())
      put("password", password)
      put("locationUuid", locationUuid)
    }
    val payload: String = body.toString()
    return json.decodeFromJsonElement(SessionInfo.serializer(), withContext(Dispatchers.IO) { doPost("/api/auth/login", payload) })
  }

  // Server-side sign-out is best effort; the local session is cleared either way.
  public suspend fun logout() {
    runCatching {
      withContext(Dispatchers.IO) { doPost("/api/auth/logout", null) }
    }
    // The base URL is read here, after the logout request has been attempted, and is passed to
    // clearSession.
    store.clearSession(store.current().baseUrl)
  }

  public suspend fun searchPatients(query: String): PatientSearchResponse {
    // The query is trimmed, then form-encoded by URLEncoder, which turns a space into "+" and "&"
    // into "%26".
    val path: String = "/api/patients?q=" + encodePathSegment(query.trim())
    return call(GetJsonResultAlt(this, path, null))
  }

  public suspend fun createPatient(
    givenName: String,
    familyName: String,
    sex: String,
    birthdate: String?,
    estimatedAge: Int?,
    locality: String,
  ): PatientSummary {
    // A new UUID is made on every call, so calling this method again sends a different requestId.
    val requestId: String = UUID.randomUUID().toString()
    val body: JsonObject = buildJsonObject {
      put("givenName", givenName.trim())
      put("familyName", familyName.trim())
      put("sex", sex)
      // A non-blank birthdate takes priority and estimatedAge is then dropped; for example,
      // birthdate "" with estimatedAge 30 sends only "estimatedAge": 30, and if both are missing
      // neither key is sent.
      if (birthdate != null && !birthdate.isBlank()) {
        put("birthdate", birthdate)
      } else if (estimatedAge != null) {
        put("estimatedAge", estimatedAge)
      }
      if (!locality.isBlank()) {
        put("locality", locality.trim())
      }
      put("requestId", requestId)
    }
    val payload: String = body.toString()
    return call(PostPatientRequest(this, payload, null))
  }

  public suspend fun fetchProfile(): JsonObject {
    return withContext(Dispatchers.IO) { doGet("/api/me") }
  }

  public suspend fun fetchHistory(patientId: String): PatientHistoryResponse {
    val path: String = "/api/patients/${encodePathSegment(patientId)}/history"
    return call(PostJsonResultCall(this, path, null))
  }

  public suspend fun fetchReferral(
    encounterId: String,
    language: String,
  ): String {
    // The lang value goes through the same form encoder, here placed in the query string rather
    // than in a path segment.
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/referral?format=html&lang=${encodePathSegment(language)}"
    return fetchTextPage(path)
  }

  public suspend fun checkInPatient(patientId: String): CheckInResponse {
    val requestId: String = UUID.randomUUID().toString()
    val body: JsonObject = buildJsonObject {
      put("requestId", requestId)
    }
    val payload: String = body.toString()
    val path: String = "/api/patients/${encodePathSegment(patientId)}/check-in"
    return call(PostJsonBodyTyped(this, path, payload, null))
  }

  public suspend fun startConsult(patientId: String): ConsultStartResponse {
    val requestId: String = UUID.randomUUID().toString()
    val body: JsonObject = buildJsonObject {
      put("requestId", requestId)
    }
    val payload: String = body.toString()
    val path: String = "/api/patients/${encodePathSegment(patientId)}/consult"
    return call(PostSessionCall(this, path, payload, null))
  }

  public suspend fun finishConsult(patientId: String) {
    val requestId: String = UUID.randomUUID().toString()
    val body: JsonObject = buildJsonObject {
      put("requestId", requestId)
    }
    val payload: String = body.toString()
    val path: String = "/api/patients/${encodePathSegment(patientId)}/consult/finish"
    // The response is read but not returned, so callers only see failures, as exceptions.
    call<Unit>(PostUnitRequest(this, path, payload, null))
  }

  public suspend fun confirmEncounter(
    encounterId: String,
    conditions: List<String> = emptyList(),
    medications: List<JsonElement> = emptyList(),
    notes: List<Pair<String, String>> = emptyList(),
    notesPending: Boolean = false,
    allergies: List<JsonElement> = emptyList(),
    labOrders: List<String> = emptyList(),
    labResults: List<String> = emptyList(),
    followUps: List<JsonElement> = emptyList(),
  ): ConfirmResponse {
    // Each list is sent only when it is non-empty, so an all-default call posts "{}".
    val body: JsonObject = buildJsonObject {
      if (!conditions.isEmpty()) {
        put("conditions", JsonArray(conditions.map { JsonPrimitive(it) }))
      }
      if (!medications.isEmpty()) {
        put("medications", JsonArray(medications))
      }
      // Each (sid, sha256) pair becomes one object in a "note" array, and notesPending adds
      // "ptPending": true to every entry alike.
      if (!notes.isEmpty()) {
        val items: ArrayList<JsonElement> = ArrayList()
        for ((sid, sha256) in notes) {
          items.add(buildJsonObject {
            put("sid", sid)
            put("sha256", sha256)
            if (notesPending) {
              put("ptPending", true)
            }
          })
        }
        put("note", JsonArray(items))
      }
      if (!allergies.isEmpty()) {
        put("allergies", JsonArray(allergies))
      }
      if (!labOrders.isEmpty()) {
        put("labOrders", JsonArray(labOrders.map { JsonPrimitive(it) }))
      }
      if (!labResults.isEmpty()) {
        put("labResults", JsonArray(labResults.map { JsonPrimitive(it) }))
      }
      if (!followUps.isEmpty()) {
        put("followUps", JsonArray(followUps))
      }
    }
    val payload: String = body.toString()
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/confirm"
    return json.decodeFromJsonElement(ConfirmResponse.serializer(), withContext(Dispatchers.IO) { doPost(path, payload) })
  }

  public suspend fun submitVitals(
    patientId: String,
    malariaRdt: String?,
    vitals: Map<String, String>,
  ) {
    val requestId: String = UUID.randomUUID().toString()
    val body: JsonObject = buildJsonObject {
      put("requestId", requestId)
      if (malariaRdt != null && !malariaRdt.isBlank()) {
        put("malariaRdt", malariaRdt)
      }
      // Vitals keys go straight to the top level of the body; blank values are skipped and the
      // others trimmed, so {"temp": " 37.5 ", "pulse": ""} sends only "temp": "37.5".
      for ((key, value) in vitals) {
        if (!value.isBlank()) {
          put(key, value.trim())
        }
      }
    }
    val payload: String = body.toString()
    val path: String = "/api/patients/${encodePathSegment(patientId)}/vitals"
    call<Unit>(PostUnitRequest(this, path, payload, null))
  }

  public suspend fun generateEscript(
    encounterId: String,
    lang: String,
  ): EscriptResponse {
    val body: JsonObject = buildJsonObject {
      put("lang", lang)
    }
    val payload: String = body.toString()
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/escript"
    return json.decodeFromJsonElement(EscriptResponse.serializer(), withContext(Dispatchers.IO) { doPost(path, payload) })
  }

  public suspend fun getEscript(code: String): PharmacyLookupResult {
    // Locale.ROOT keeps uppercasing independent of the device language; " ab12 " is looked up as
    // "AB12".
    val normalized: String = code.trim().uppercase(Locale.ROOT)
    val path: String = "/api/escripts/" + encodePathSegment(normalized)
    return call(GetJsonRequest(this, path, null))
  }

  public suspend fun dispenseEscript(packId: String): PharmacyLookupResult {
    // Uses the same normalization as getEscript, so a code that works for the lookup also works
    // here.
    val normalized: String = packId.trim().uppercase(Locale.ROOT)
    val path: String = "/api/escripts/${encodePathSegment(normalized)}/dispense"
    return call(PostEmptyRequest(this, path, null))
  }

  public suspend fun parseDocument(
    encounterId: String,
    fileBase64: String,
    mimeType: String,
    fileName: String,
    docType: String,
  ): DocumentParseResponse {
    val body: JsonObject = buildJsonObject {
      put("fileBase64", fileBase64)
      put("mimeType", mimeType)
      put("filename", fileName)
      put("docType", docType)
    }
    val payload: String = body.toString()
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/documents/parse"
    return call(PostDocumentRequest(this, path, payload, null))
  }

  public suspend fun startScribe(
    encounterId: String,
    forceScribe: Boolean,
    weightKg: Double?,
  ): ScribeStateResponse {
    val params: List<String> = buildList {
      if (forceScribe) {
        add("force=1")
      }
      // A null, zero or negative weight is left out; forceScribe true with 62.5 yields
      // "?force=1&weightKg=62.5", and with neither the path has no "?" at all.
      if (weightKg != null && weightKg > 0.0) {
        add("weightKg=${weightKg}")
      }
    }
    val query: String = if (params.isEmpty()) "" else "?" + params.joinToString("&")
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/scribe${query}"
    return json.decodeFromJsonElement(ScribeStateResponse.serializer(), withContext(Dispatchers.IO) { doPost(path, null) })
  }

  public suspend fun startScribeSession(
    encounterId: String,
    sessionId: String,
    consentedAt: String,
  ): JsonObject {
    val body: JsonObject = buildJsonObject {
      put("sid", sessionId)
      put("consentedAt", consentedAt)
      // Always sends replaceStale true together with the caller's session id and consent time.
      put("replaceStale", true)
    }
    val payload: String = body.toString()
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/scribe/sessions"
    return withContext(Dispatchers.IO) { doPost(path, payload) }
  }

  public suspend fun cancelScribeSession(
    encounterId: String,
    sessionId: String,
  ): ScribeSessionActionResponse {
    val body: JsonObject = buildJsonObject {
      // The cancel reason is fixed; callers cannot supply one.
      put("reason", "clinician_cancelled")
    }
    val payload: String = body.toString()
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/scribe/sessions/${encodePathSegment(sessionId)}/cancel"
    return json.decodeFromJsonElement(ScribeSessionActionResponse.serializer(), withContext(Dispatchers.IO) { doPost(path, payload) })
  }

  public suspend fun completeScribeSession(
    encounterId: String,
    sessionId: String,
  ): JsonObject {
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/scribe/sessions/${encodePathSegment(sessionId)}/complete"
    return withContext(Dispatchers.IO) { doPost(path, null) }
  }

  public suspend fun fetchAllEncounters(): JsonObject {
    return withContext(Dispatchers.IO) { doGet("/api/encounters") }
  }

  public fun baseUrl(): String {
    // Trailing slashes are stripped because every path here begins with "/", so a base ending in
    // "/" still yields a single slash at the join.
    return store.current().baseUrl.trimEnd('/')
  }

  private fun encodePathSegment(value: String): String {
    return URLEncoder.encode(value, "UTF-8")
  }

  private fun doPost(path: String, body: String?): JsonObject {
    return send(path, body, "POST")
  }

  private fun doGet(path: String): JsonObject {
    return send(path, null, "GET")
  }

  // Blocking; callers run it on Dispatchers.IO.
  private fun send(
    path: String,
    body: String?,
    method: String,
  ): JsonObject {
    // The base URL is read on every request, so a session change made through the store applies at
    // once.
    val requestBody = when {
      body != null -> body.toRequestBody(jsonMediaType)
      // Bodyless POSTs such as startScribe and completeScribeSession send no Content-Type.
      method != "GET" -> ByteArray(0).toRequestBody(null)
      else -> null
    }
    val request = Request.Builder().url(baseUrl() + path).header("Accept", "application/json")
      .method(method, requestBody).build()
    // The app's OkHttp client carries the session (its interceptor and cookie jar).
    httpClient.newCall(request).execute().use { response ->
      val status: Int = response.code
      // A reply with no body gives "".
      val txt: String = response.body?.string() ?: ""
      return parseOrThrow(status, txt)
    }
  }

  private fun parseOrThrow(status: Int, txt: String): JsonObject {
    // A 409 is treated like success: its body is parsed and returned, so callers must inspect the
    // JSON themselves to tell a conflict from a normal result.
    if (status !in 200..299 && status != 409) {
      // The message keeps only the first 500 characters of the response text.
      throw IllegalStateException("HTTP ${status}: ${txt.take(500)}")
    } else {
      // A blank reply (a success without a body) reads as an empty object.
      val element: JsonElement = Json.parseToJsonElement(txt.ifBlank { "{}" })
      // Valid JSON that is not an object, such as an array or a bare value, is returned as an
      // empty object rather than rejected.
      return if (element is JsonObject) element else buildJsonObject {}
    }
  }
}
