/*
 * Talks to the demo server over OkHttp, sending JSON bodies and decoding answers into the app's
 * demo models. Most public suspend methods either run one call object through call, which switches
 * to Dispatchers.IO, or pass their continuation to a matching state-machine method. That method
 * starts the request on first entry and maps the answer on resumption. The session calls unwrap
 * the session from an envelope, and the encounter actions look up their server by workspace id in
 * ConnectorRegistry instead of taking a base URL. The companion's helpers percent-encode path
 * segments and query values.
 */
package connector

import android.content.Context
import app.data.LongitudinalHistory
import app.data.PastVisitSummary
import app.data.PatientLookupResult
import app.data.PatientSummary
import app.json.JsonCodec
import app.json.JsonPayload
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

/**
 * The demo server's client (DEMO workspaces): scenario packs, lookups, the formulary and the demo
 * consult sessions. The request bodies are the call classes beside it (FetchPacksCall,
 * PostJsonCall, ...), each run on the IO dispatcher; the methods with one suspension and work after
 * it keep their state in the Java continuations (PostJsonContinuation, ...) as compiled code does.
 */
class ApiClient(context: Context?) {
    constructor(flags: Int) : this(null)

    /**
     * Connect waits up to 15 s and each read up to 30 s. ServerRedirect.applyTo receives the
     * builder before build, so whatever it adds applies to every request this client makes.
     */
    @JvmField val httpClient: OkHttpClient = ServerRedirect.applyTo(
        OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS),
    ).build()
    @JvmField val jsonMediaType = "application/json; charset=utf-8".toMediaType()
    /**
     * ignoreUnknownKeys lets the server add fields without breaking decoding into these models.
     */
    @JvmField val json = l6.c_2(Json { ignoreUnknownKeys = true })
    @JvmField val codec = JsonCodec(json.json)

    /**
     * Runs FetchPacksCall through call, so the request happens on Dispatchers.IO and this method
     * suspends until it returns.
     */
    suspend fun fetchPacks(baseUrl: String): DemoPackListResponse = call(FetchPacksCall(baseUrl, this, null))

    /** The demo record for a scanned ID. */
    suspend fun lookup(baseUrl: String, id: String, packId: String): PatientLookupResult =
        suspendCoroutineUninterceptedOrReturn { postJson(baseUrl, "/api/demo/lookup?pack=${urlEncode(packId)}&id=${urlEncode(id)}", it) }

    /** The next patient of the pack's waiting room. */
    suspend fun lookupPatient(baseUrl: String, lang: String, packId: String): PatientLookupResult =
        suspendCoroutineUninterceptedOrReturn { postJson(baseUrl, "/api/demo/waiting-room?pack=${urlEncode(packId)}&lang=${urlEncode(lang)}", it) }

    /** The pack's formulary search (drug names). */
    suspend fun searchPatients(baseUrl: String, packId: String, query: String): List<DemoFormularyItemDto> =
        call<DemoFormularyResponse>(JsonGetRequest(baseUrl, "/api/demo/formulary?pack=${urlEncode(packId)}&q=${urlEncode(query.trim())}", this, null)).items

    /**
     * patientId is sent as scenarioId, and templateId becomes the body's packId inside
     * createSession.
     */
    suspend fun startConsult(baseUrl: String, templateId: String, patientId: String, language: String): DemoSessionDto =
        suspendCoroutineUninterceptedOrReturn { createSession(baseUrl, templateId, buildJsonObject { put("scenarioId", patientId); put("lang", language) }, it) }

    /**
     * packId goes in where startConsult expects a template id, so in both cases it ends up as the
     * body's packId.
     */
    suspend fun openSession(baseUrl: String, packId: String, patientId: String, lang: String): DemoSessionDto =
        startConsult(baseUrl, packId, patientId, lang)

    /** A demo visit for a scenario, with the patient fields given (null: the scenario's own). */
    suspend fun startVisit(serverUrl: String, country: String, scenario: String, patientId: String?, name: String?, gender: String?, age: Int?, weight: Double?): DemoSessionDto =
        suspendCoroutineUninterceptedOrReturn { loadFormulary(serverUrl, country, scenario, patientId, name, gender, age, weight, it) }

    /**
     * Posts an empty JSON object to the bare session path; an id of "a b" gives
     * /api/demo/sessions/a%20b.
     */
    suspend fun fetchEncounter(baseUrl: String, sessionId: String): DemoSessionDto =
        call<DemoSessionEnvelope>(JsonPostRequestSecond(baseUrl, sessionPath(sessionId, ""), l6.w_2(JsonObject(emptyMap())), this, null)).session

    /**
     * Null vitals are sent as JSON null rather than left out.
     */
    suspend fun updateVitals(baseUrl: String, sessionId: String, temperature: Double?, bp: String?, pulse: Int?, spo2: Int?, weight: Double?, rdt: String?): DemoSessionDto =
        suspendCoroutineUninterceptedOrReturn { updateSession(baseUrl, sessionId, temperature, bp, pulse, spo2, weight, rdt, it) }

    suspend fun saveVitals(serverUrl: String, encounterId: String, systolic: String?, diastolic: String?, pulse: Int?, temperature: Double?, spo2: Int?, subjective: String?): DemoSessionDto {
        // bp is sent only when both halves are present: 120 and 80 give "120/80", and if either
        // one is missing it sends null.
        val body = vitals(temperature, if (systolic != null && diastolic != null) "$systolic/$diastolic" else null, pulse, spo2, null, subjective)
        return call<DemoSessionEnvelope>(CompleteUploadContinuation(serverUrl, sessionPath(encounterId, "/vitals"), l6.w_2(body), this, null)).session
    }

    /**
     * The body is posted as given to the session's /safety-fix path.
     */
    suspend fun applySafetyAction(baseUrl: String, sessionId: String, body: JsonObject): DemoSessionDto =
        suspendCoroutineUninterceptedOrReturn { submitJson(baseUrl, sessionId, body, it) }

    /**
     * The image travels inline as Base64 text in the JSON body, beside kind, to /scan.
     */
    suspend fun scanDocument(baseUrl: String, sessionId: String, kind: String, imageJpegBase64: String): DemoSessionDto =
        suspendCoroutineUninterceptedOrReturn { submitJsonNullable(baseUrl, sessionId, kind, imageJpegBase64, it) }

    /**
     * No body is passed, so submitJsonOnce posts an empty object to /confirm.
     */
    suspend fun confirmSession(baseUrl: String, sessionId: String): DemoSessionDto =
        suspendCoroutineUninterceptedOrReturn { submitJsonOnce(baseUrl, sessionId, null, it) }

    /** An HTML document of the demo server (a path, or a full URL). */
    @JvmName("fetchDocumentText")
    suspend fun fetchDocument(baseUrl: String, path: String): String =
        suspendCoroutineUninterceptedOrReturn { fetchDocument(baseUrl, path, it) }

    // The demo encounter API (the view model's encounterApi): by workspace id, on that workspace's server.

    suspend fun completeEncounter(workspaceId: String, sessionId: String) = encounterAction(workspaceId, sessionId, "/complete")

    /** The scribe's draft of the consult (diagnoses, medications, orders, advice, note). */
    suspend fun extractDraft(workspaceId: String, sessionId: String) = encounterAction(workspaceId, sessionId, "/scribe")

    /** Marks the eScript dispensed; a second time answers 409. */
    suspend fun dispense(workspaceId: String, sessionId: String) = encounterAction(workspaceId, sessionId, "/dispense")

    /**
     * The workspace must be registered: first throws NoSuchElementException when no connector has
     * that id, before any request is made.
     */
    private suspend fun encounterAction(workspaceId: String, sessionId: String, action: String): DemoSessionDto {
        val baseUrl = ConnectorRegistry.allConnectors.first { it.id == workspaceId }.baseUrl
        // Every action posts an empty object to the session path with the action appended, such as
        // /api/demo/sessions/{id}/complete.
        return call<DemoSessionEnvelope>(CompleteUploadContinuation(baseUrl, sessionPath(sessionId, action), l6.w_2(JsonObject(emptyMap())), this, null)).session
    }

    // The state machines: label 0 starts the call on the IO dispatcher, a resumption (sign bit set
    // by the continuation) takes its result; the arguments are read at label 0 only.

    fun postJson(baseUrl: String?, path: String?, completion: Continuation<*>): Any? {
        // Only a continuation of this method's own type with the sign bit set counts as a
        // resumption, and clearing the bit turns Int.MIN_VALUE + 1 into label 1. Anything else,
        // including the first entry, is wrapped in a new continuation that starts at label 0.
        val c = (completion as? PostJsonContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.apply { label -= Int.MIN_VALUE } ?: PostJsonContinuation(this, cast(completion))
        val r = step(c.label, { c.label = it }, { c.result }, c) { PostJsonCall(baseUrl, path, this, null) }
        // COROUTINE_SUSPENDED passes up unchanged so that the caller suspends too. Only a finished
        // value is turned into a PatientLookupResult, whether it arrives at once or on resumption.
        return if (r === COROUTINE_SUSPENDED) r else (r as DemoLookupResponse).toLookupResult()
    }

    fun fetchDocument(baseUrl: String?, path: String?, completion: Continuation<*>): Any? {
        val c = (completion as? FetchDocumentContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.apply { label -= Int.MIN_VALUE } ?: FetchDocumentContinuation(this, cast(completion))
        // The document text needs no mapping, so step's value is returned as it is.
        return step(c.label, { c.label = it }, { c.result }, c) { FetchDocumentCall(baseUrl, path, this, null) }
    }

    fun createSession(baseUrl: String?, packId: String?, fields: JsonObject?, completion: Continuation<*>): Any? {
        val c = (completion as? CreateSessionContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.apply { label -= Int.MIN_VALUE } ?: CreateSessionContinuation(this, cast(completion))
        val r = step(c.label, { c.label = it }, { c.result }, c) {
            // packId is put first and the fields are added after it, so a field also named packId
            // replaces it, because map plus keeps the right-hand value.
            SessionCreateRequest(baseUrl, l6.w_2(JsonObject(mapOf("packId" to JsonPrimitive(packId)) + fields.orEmpty())), this, null)
        }
        return if (r === COROUTINE_SUSPENDED) r else (r as DemoSessionEnvelope).session
    }

    fun loadFormulary(serverUrl: String?, country: String?, scenario: String?, patientId: String?, name: String?, gender: String?, age: Int?, weight: Double?, completion: Continuation<*>): Any? {
        val c = (completion as? LoadFormularyContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.apply { label -= Int.MIN_VALUE } ?: LoadFormularyContinuation(this, cast(completion))
        val r = step(c.label, { c.label = it }, { c.result }, c) {
            val body = buildJsonObject {
                // Every key is sent, with null ones as JSON null; country goes under packId and
                // gender under sex.
                put("packId", country); put("scenarioId", scenario); put("patientId", patientId)
                put("name", name); put("sex", gender); put("age", age); put("weightKg", weight)
            }
            SessionCreateRequest(serverUrl, l6.w_2(body), this, null)
        }
        return if (r === COROUTINE_SUSPENDED) r else (r as DemoSessionEnvelope).session
    }

    fun updateSession(baseUrl: String?, sessionId: String?, temperature: Double?, bp: String?, pulse: Int?, spo2: Int?, weight: Double?, rdt: String?, completion: Continuation<*>): Any? {
        val c = (completion as? UpdateSessionContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.apply { label -= Int.MIN_VALUE } ?: UpdateSessionContinuation(this, cast(completion))
        val r = step(c.label, { c.label = it }, { c.result }, c) {
            // This posts to /vitals through SubmitJsonCall, while saveVitals posts to the same
            // path through CompleteUploadContinuation.
            SubmitJsonCall(baseUrl, sessionPath(sessionId, "/vitals"), JsonPayload(vitals(temperature, bp, pulse, spo2, weight, rdt)), this, null)
        }
        return if (r === COROUTINE_SUSPENDED) r else (r as DemoSessionEnvelope).session
    }

    fun submitJson(baseUrl: String?, sessionId: String?, body: JsonObject?, completion: Continuation<*>): Any? {
        val c = (completion as? SubmitJsonContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.apply { label -= Int.MIN_VALUE } ?: SubmitJsonContinuation(this, cast(completion))
        val r = step(c.label, { c.label = it }, { c.result }, c) {
            // A null body is posted as an empty object.
            SubmitJsonCallAlt(baseUrl, sessionPath(sessionId, "/safety-fix"), JsonPayload(body ?: JsonObject(emptyMap())), this, null)
        }
        return if (r === COROUTINE_SUSPENDED) r else (r as DemoSessionEnvelope).session
    }

    fun submitJsonOnce(baseUrl: String?, sessionId: String?, body: JsonObject?, completion: Continuation<*>): Any? {
        val c = (completion as? SubmitJsonOnceContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.apply { label -= Int.MIN_VALUE } ?: SubmitJsonOnceContinuation(this, cast(completion))
        val r = step(c.label, { c.label = it }, { c.result }, c) {
            SubmitJsonOnceCall(baseUrl, sessionPath(sessionId, "/confirm"), JsonPayload(body ?: JsonObject(emptyMap())), this, null)
        }
        return if (r === COROUTINE_SUSPENDED) r else (r as DemoSessionEnvelope).session
    }

    fun submitJsonNullable(baseUrl: String?, sessionId: String?, kind: String?, imageJpegBase64: String?, completion: Continuation<*>): Any? {
        val c = (completion as? SubmitJsonNullableContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.apply { label -= Int.MIN_VALUE } ?: SubmitJsonNullableContinuation(this, cast(completion))
        val r = step(c.label, { c.label = it }, { c.result }, c) {
            val body = buildJsonObject { put("kind", kind); put("imageJpegBase64", imageJpegBase64) }
            SubmitJsonNullableCall(baseUrl, sessionPath(sessionId, "/scan"), JsonPayload(body), this, null)
        }
        return if (r === COROUTINE_SUSPENDED) r else (r as DemoSessionEnvelope).session
    }

    /**
     * On the first entry it sets label 1, builds the call object and starts it with cont as its
     * completion, returning either the finished value or COROUTINE_SUSPENDED. A later entry with a
     * nonzero label passes the stored result to u3.s.b and returns it.
     */
    private inline fun step(label: Int, setLabel: (Int) -> Unit, result: () -> Any?, cont: Continuation<Any?>, body: () -> Any): Any? {
        if (label != 0) return result().also(u3.s::b)
        // The label has to change before the call starts, because a call that suspends later
        // re-enters through this continuation and must not build a second request.
        setLabel(1)
        val call = body()
        // The block runs on the current thread until it first suspends, and withContext inside
        // call then moves the request to Dispatchers.IO.
        return (suspend { call<Any?>(call) }).startCoroutineUninterceptedOrReturn(cont)
    }

    /**
     * T is not checked here, so a result of another type fails only where the caller uses it, as
     * in the casts to DemoSessionEnvelope.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> call(body: Any): T = withContext(Dispatchers.IO, body as suspend CoroutineScope.() -> T)

    @Suppress("UNCHECKED_CAST")
    private fun <T> cast(value: Any?): T = value as T

    /**
     * A null sessionId gives an empty segment, so the path becomes /api/demo/sessions/ followed by
     * the action.
     */
    private fun sessionPath(sessionId: String?, action: String) = "/api/demo/sessions/${encodePathSegment(sessionId.orEmpty())}$action"

    private fun vitals(temperature: Double?, bp: String?, pulse: Int?, spo2: Int?, weight: Double?, rdt: String?) = buildJsonObject {
        put("temperature", temperature); put("bp", bp); put("pulse", pulse); put("spo2", spo2); put("weight", weight); put("rdt", rdt)
    }

    companion object {
        /**
         * URLEncoder writes a space as +, which a path keeps literally, so it becomes %20 here;
         * urlEncode keeps + for query values, where it stands for a space.
         */
        @JvmStatic fun encodePathSegment(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")

        @JvmStatic fun urlEncode(value: String): String = URLEncoder.encode(value, "UTF-8")
    }
}

/** A demo patient as the app's patient rows hold it; [id] is its scenario. */
fun DemoPatientDto.toSummary(id: String) = PatientSummary(
    uuid = id, name = name, sex = sex, age = age, birthdate = birthdate, nationalId = nationalId,
    identifier = identifier, weightKg = weightKg,
)

/**
 * found, packId and scenarioId are copied as they are, and a missing patient or history stays
 * null. The patient's id is the scenario id, or empty when that is missing.
 */
private fun DemoLookupResponse.toLookupResult() = PatientLookupResult(
    found = found,
    packId = packId,
    patient = patient?.toSummary(scenarioId.orEmpty()),
    history = history?.let { h ->
        LongitudinalHistory(h.allergies, activeMedications, h.chronicConditions, h.pastVisits.map { PastVisitSummary(it.date, it.clinic, it.summary) })
    },
    scenarioId = scenarioId,
)
