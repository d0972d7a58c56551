/*
 * Wraps the clinic server's HTTP JSON endpoints as suspend functions: each public method builds a
 * path, and for writes a JSON body, then hops to Dispatchers.IO and calls doGet or doPost. Both of
 * those funnel into send, which resolves the URL against the base held in SessionStore, writes any
 * body, and reads either the success or the error stream. parseOrThrow then turns the status and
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

/**
 * Holds no cached connection or base URL, so a session switch in the store takes effect on the
 * very next request.
 */
class ClinicalApi(private val store: SessionStore) {

  public suspend fun login(
    orgId: String,
    username: String,
    password: String,
    locationUuid: String,
  ): JsonObject {
    val body: JsonObject = buildJsonObject {
      put("orgId", orgId)
      // Only the username is trimmed; the password is sent exactly as typed.
      put("username", username.trim())
      put("password", password)
      put("locationUuid", locationUuid)
    }
    val payload: String = body.toString()
    return withContext(Dispatchers.IO) { doPost("/api/auth/login", payload) }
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

  public suspend fun searchPatients(query: String): JsonObject {
    // The query is trimmed, then form-encoded by URLEncoder, which turns a space into "+" and "&"
    // into "%26".
    val path: String = "/api/patients?q=" + encodePathSegment(query.trim())
    return withContext(Dispatchers.IO) { doGet(path) }
  }

  public suspend fun createPatient(
    givenName: String,
    familyName: String,
    sex: String,
    birthdate: String?,
    estimatedAge: Int?,
    locality: String,
  ): JsonObject {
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
    return withContext(Dispatchers.IO) { doPost("/api/patients", payload) }
  }

  public suspend fun fetchProfile(): JsonObject {
    return withContext(Dispatchers.IO) { doGet("/api/me") }
  }

  public suspend fun fetchHistory(patientId: String): JsonObject {
    val path: String = "/api/patients/${encodePathSegment(patientId)}/history"
    return withContext(Dispatchers.IO) { doGet(path) }
  }

  public suspend fun fetchReferral(
    encounterId: String,
    lang: String,
  ): JsonObject {
    // The lang value goes through the same form encoder, here placed in the query string rather
    // than in a path segment.
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/referral?format=html&lang=${encodePathSegment(lang)}"
    return withContext(Dispatchers.IO) { doGet(path) }
  }

  public suspend fun checkInPatient(patientId: String): JsonObject {
    val requestId: String = UUID.randomUUID().toString()
    val body: JsonObject = buildJsonObject {
      put("requestId", requestId)
    }
    val payload: String = body.toString()
    val path: String = "/api/patients/${encodePathSegment(patientId)}/check-in"
    return withContext(Dispatchers.IO) { doPost(path, payload) }
  }

  public suspend fun startConsult(patientId: String): JsonObject {
    val requestId: String = UUID.randomUUID().toString()
    val body: JsonObject = buildJsonObject {
      put("requestId", requestId)
    }
    val payload: String = body.toString()
    val path: String = "/api/patients/${encodePathSegment(patientId)}/consult"
    return withContext(Dispatchers.IO) { doPost(path, payload) }
  }

  public suspend fun finishConsult(patientId: String) {
    val requestId: String = UUID.randomUUID().toString()
    val body: JsonObject = buildJsonObject {
      put("requestId", requestId)
    }
    val payload: String = body.toString()
    val path: String = "/api/patients/${encodePathSegment(patientId)}/consult/finish"
    // The response is parsed by send but not returned, so callers only see failures, as
    // exceptions.
    withContext(Dispatchers.IO) { doPost(path, payload) }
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
  ): JsonObject {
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
    return withContext(Dispatchers.IO) { doPost(path, payload) }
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
    withContext(Dispatchers.IO) { doPost(path, payload) }
  }

  public suspend fun generateEscript(
    encounterId: String,
    lang: String,
  ): JsonObject {
    val body: JsonObject = buildJsonObject {
      put("lang", lang)
    }
    val payload: String = body.toString()
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/escript"
    return withContext(Dispatchers.IO) { doPost(path, payload) }
  }

  public suspend fun getEscript(code: String): JsonObject {
    // Locale.ROOT keeps uppercasing independent of the device language; " ab12 " is looked up as
    // "AB12".
    val normalized: String = code.trim().uppercase(Locale.ROOT)
    val path: String = "/api/escripts/" + encodePathSegment(normalized)
    return withContext(Dispatchers.IO) { doGet(path) }
  }

  public suspend fun dispenseEscript(packId: String): JsonObject {
    // Uses the same normalization as getEscript, so a code that works for the lookup also works
    // here.
    val normalized: String = packId.trim().uppercase(Locale.ROOT)
    val path: String = "/api/escripts/${encodePathSegment(normalized)}/dispense"
    return withContext(Dispatchers.IO) { doPost(path, null) }
  }

  public suspend fun parseDocument(
    encounterId: String,
    fileBase64: String,
    mimeType: String,
    fileName: String,
    docType: String,
  ): JsonObject {
    val body: JsonObject = buildJsonObject {
      put("fileBase64", fileBase64)
      put("mimeType", mimeType)
      put("filename", fileName)
      put("docType", docType)
    }
    val payload: String = body.toString()
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/documents/parse"
    return withContext(Dispatchers.IO) { doPost(path, payload) }
  }

  public suspend fun startScribe(
    encounterId: String,
    forceScribe: Boolean,
    weightKg: Double?,
  ): JsonObject {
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
    return withContext(Dispatchers.IO) { doPost(path, null) }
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
  ): JsonObject {
    val body: JsonObject = buildJsonObject {
      // The cancel reason is fixed; callers cannot supply one.
      put("reason", "clinician_cancelled")
    }
    val payload: String = body.toString()
    val path: String = "/api/encounters/${encodePathSegment(encounterId)}/scribe/sessions/${encodePathSegment(sessionId)}/cancel"
    return withContext(Dispatchers.IO) { doPost(path, payload) }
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
    val connection: HttpURLConnection = URL(baseUrl() + path).openConnection() as HttpURLConnection
    try {
      connection.requestMethod = method
      connection.setRequestProperty("Accept", "application/json")
      if (body != null) {
        // Output is enabled only when there is a body; bodyless POSTs such as dispenseEscript and
        // completeScribeSession send no Content-Type.
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
      }
      val status: Int = connection.responseCode
      // Non-2xx responses are read from errorStream, which can be null when the server sends no
      // body; the text then falls back to "".
      val stream = if (status in 200..299) connection.inputStream else connection.errorStream
      val txt: String = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
      return parseOrThrow(status, txt)
    } finally {
      // Runs on success and on any exception, including the one thrown from parseOrThrow.
      connection.disconnect()
    }
  }

  private fun parseOrThrow(status: Int, txt: String): JsonObject {
    // A 409 is treated like success: its body is parsed and returned, so callers must inspect the
    // JSON themselves to tell a conflict from a normal result.
    if (status !in 200..299 && status != 409) {
      // The message keeps only the first 500 characters of the response text.
      throw IllegalStateException("HTTP ${status}: ${txt.take(500)}")
    } else {
      val element: JsonElement = Json.parseToJsonElement(txt)
      // Valid JSON that is not an object, such as an array or a bare value, is returned as an
      // empty object rather than rejected.
      return if (element is JsonObject) element else buildJsonObject {}
    }
  }
}
