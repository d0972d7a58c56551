/*
 * Stand-in for the facility clinic server (the server behind app.network.ClinicalApi): sign-in by
 * password or by a one-time mobile code, the session and its location, the workspace directory,
 * patients (search, registration, check-in, vitals, history), the desk, nurse and doctor
 * queues, and the recorder's scribe token. All state is in memory, seeded at the bottom of this file.
 */
package stubserver

import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class FacilityPart : Part {
    class User(val username: String, val password: String, val display: String, val roles: List<String>, val email: String) {
        val uuid: String = UUID.randomUUID().toString()
    }

    class Location(val uuid: String, val display: String)

    class Session(val user: User, var location: Location, val authType: String) {
        val token: String = UUID.randomUUID().toString()
        val refreshToken: String = UUID.randomUUID().toString()
    }

    /** Today's visit: made at check-in, it holds the vitals recorded since. */
    class Visit(val uuid: String, val arrivedAt: Instant) {
        val vitals = LinkedHashMap<String, String>()
    }

    class Patient(
        val uuid: String,
        val openmrsId: String,
        val givenName: String,
        val familyName: String,
        val sex: String,
        val birthdate: LocalDate?,
        val estimatedAge: Int?,
        val locality: String?,
        val registeredAt: Instant,
    ) {
        val name: String get() = "$givenName $familyName".trim()
        val age: Int? get() = birthdate?.let { Period.between(it, LocalDate.now()).years } ?: estimatedAge

        /** Where the patient waits: "desk" (registered, in no queue), "nurse", "doctor", or null. */
        var stage: String? = null
        var visit: Visit? = null
        val conditions = ArrayList<String>()
        val medications = ArrayList<String>()
        val allergies = ArrayList<String>()
        val pastVisits = ArrayList<JsonObject>()
    }

    val orgId = "mozambique"
    val orgName = "Centro de Saúde de Polana Caniço"
    val locations = ArrayList<Location>()
    val users = ArrayList<User>()
    val patients = ArrayList<Patient>()
    private val sessions = HashMap<String, Session>()
    private val codes = HashMap<String, User>()
    private var lastIdentifier = 0

    /** Issues a one-time code for /api/auth/mobile/exchange, as the web sign-in would for [username]. */
    @Synchronized
    fun issueCode(username: String): String {
        val user = users.first { it.username == username }
        val code = UUID.randomUUID().toString()
        codes[code] = user
        return code
    }

    @Synchronized
    override fun handle(request: StubRequest): StubResponse {
        val method = request.method
        val path = request.path.trimEnd('/')
        val session = sessionOf(request)
        val patientPath = PATIENT_PATH.matchEntire(path)
        return when {
            method == "GET" && path == "/api/auth/config" -> jsonResponse(200, buildJsonObject {
                put("mode", "password")
                put("ekaEnabled", true)
                put("workspaceId", orgId)
                put("defaultOrg", orgId)
            })
            method == "POST" && path == "/api/auth/login" -> login(request.json())
            method == "POST" && path == "/api/auth/mobile/exchange" -> exchange(request.json())
            method == "GET" && ORG_LOCATIONS.matches(path) -> jsonResponse(200, buildJsonObject {
                put("name", orgName)
                put("locations", locationsJson())
            })
            method == "POST" && path == "/api/auth/logout" || method == "DELETE" && path == "/api/session" -> {
                session?.let { s -> sessions.values.removeAll { it === s } }
                jsonResponse(200, buildJsonObject { put("ok", true) }, mapOf("Set-Cookie" to "$COOKIE=; Path=/; Max-Age=0"))
            }
            // /api/me (ClinicalApi.fetchProfile, which nothing calls yet) answers the same session.
            method == "GET" && path in listOf("/api/session", "/api/me") ->
                signedIn(session) { jsonResponse(200, sessionJson(it)) }
            method == "POST" && path == "/api/session/location" -> signedIn(session) { s ->
                val uuid = request.json().text("locationUuid")
                val location = locations.firstOrNull { it.uuid == uuid }
                    ?: return@signedIn errorResponse(400, "Unknown location", "invalid_location")
                s.location = location
                jsonResponse(200, sessionJson(s))
            }
            method == "GET" && path == "/api/auth/workspaces" -> signedIn(session) { s ->
                jsonResponse(200, buildJsonObject {
                    put("activeOrgId", orgId)
                    put("display", s.user.display)
                    put("email", s.user.email)
                    put("authType", s.authType)
                    putJsonArray("workspaces") {
                        addJsonObject {
                            put("orgId", orgId)
                            put("name", orgName)
                            put("countryPack", "mz")
                            put("locations", locationsJson())
                            put("active", true)
                        }
                    }
                })
            }
            // The recorder's scribe set-up: a client id, an access token the scribe cloud issues, and
            // where that cloud is (this server, under the host name it answers as the scribe).
            method == "GET" && path == "/api/scribe/mobile-token" -> signedIn(session) {
                val cloud = scribe ?: return@signedIn errorResponse(503, "Scribe unavailable", "scribe_unavailable")
                jsonResponse(200, buildJsonObject {
                    put("clientId", "$orgId-scribe")
                    put("baseUrl", "http://localhost:" + request.header("Host").orEmpty().substringAfterLast(':') + "/")
                    put("accessToken", cloud.issueTokens().first)
                })
            }
            method == "GET" && path == "/api/queue" -> signedIn(session) { queue(request.query["step"]) }
            method == "GET" && path == "/api/patients" -> signedIn(session) {
                val q = request.query["q"].orEmpty().trim()
                val found = patients.filter {
                    it.name.contains(q, ignoreCase = true) || it.uuid == q || it.openmrsId.equals(q, ignoreCase = true)
                }
                jsonResponse(200, buildJsonObject { put("patients", JsonArray(found.map { patientJson(it) })) })
            }
            method == "POST" && path == "/api/patients" -> signedIn(session) { register(request.json()) }
            patientPath != null -> signedIn(session) {
                val patient = patients.firstOrNull { it.uuid == decode(patientPath.groupValues[1]) }
                    ?: return@signedIn errorResponse(404, "Patient not found", "patient_not_found")
                when (method + " " + patientPath.groupValues[2]) {
                    "POST check-in" -> {
                        val already = patient.visit != null
                        val visit = checkIn(patient)
                        jsonResponse(200, buildJsonObject {
                            put("visitUuid", visit.uuid)
                            put("alreadyCheckedIn", already)
                        })
                    }
                    "GET history" -> jsonResponse(200, historyJson(patient))
                    "POST vitals" -> recordVitals(patient, request.json())
                    else -> notFound(request)
                }
            }
            documents.answers(path) -> signedIn(session) { documents.handle(request, path) }
            consults.answers(path) -> signedIn(session) { consults.handle(request, path) }
            pharmacy.answers(path) -> signedIn(session) { pharmacy.handle(request, path) }
            else -> notFound(request)
        }
    }

    /** The scribe cloud whose tokens the mobile-token call hands out (StubServer sets it). */
    var scribe: ScribePart? = null

    /** The consults: encounters, their scribe review, eScript, referral and finish. */
    val consults = FacilityConsults(this)

    /** The documents uploaded for a consult, read while the app polls them. */
    val documents = FacilityDocuments(this)

    /** The pharmacy: the consults' eScripts looked up and dispensed. */
    val pharmacy = FacilityPharmacy(this)

    private fun notFound(request: StubRequest) =
        errorResponse(404, "No such endpoint: ${request.method} ${request.path}", "not_found")

    /** Cookie first set at sign-in, or the bearer token the mobile exchange handed out. */
    private fun sessionOf(request: StubRequest): Session? {
        val bearer = request.header("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)?.trim()
        return sessions[bearer] ?: sessions[request.cookie(COOKIE)]
    }

    private fun signedIn(session: Session?, answer: (Session) -> StubResponse): StubResponse =
        if (session == null) errorResponse(401, "Sign-in required", "unauthorized") else answer(session)

    private fun startSession(user: User, location: Location, authType: String): Session {
        val session = Session(user, location, authType)
        sessions[session.token] = session
        return session
    }

    private fun cookieFor(session: Session) = mapOf("Set-Cookie" to "$COOKIE=${session.token}; Path=/; HttpOnly")

    // Body (ClinicalApi.login): {orgId, username, password, locationUuid}.
    private fun login(body: JsonObject): StubResponse {
        val user = users.firstOrNull { it.username == body.text("username") && it.password == body["password"]?.content() }
            ?: return errorResponse(401, "Invalid username or password", "invalid_credentials")
        val uuid = body.text("locationUuid")
        val location = if (uuid == null) locations.first() else locations.firstOrNull { it.uuid == uuid }
            ?: return errorResponse(400, "Unknown location", "invalid_location")
        val session = startSession(user, location, "password")
        return jsonResponse(200, sessionJson(session), cookieFor(session))
    }

    // Body (SessionStarter): {code}. The code works once.
    private fun exchange(body: JsonObject): StubResponse {
        val user = codes.remove(body.text("code"))
            ?: return errorResponse(401, "Invalid or expired code", "invalid_code")
        val session = startSession(user, locations.first(), "eka")
        // The Eka tokens come from the scribe cloud, and this server takes them as the session's too.
        val eka = scribe?.issueTokens()?.also { sessions[it.first] = session }
        return jsonResponse(200, buildJsonObject {
            put("ok", true)
            put("session", sessionJson(session))
            putJsonObject("ekaTokens") {
                put("accessToken", eka?.first ?: session.token)
                put("refreshToken", eka?.second ?: session.refreshToken)
                put("userId", user.uuid)
            }
        }, cookieFor(session))
    }

    private fun sessionJson(session: Session) = buildJsonObject {
        val user = session.user
        put("orgId", orgId)
        put("orgName", orgName)
        putJsonArray("roles") { user.roles.forEach { add(it) } }
        putJsonObject("user") {
            put("username", user.username)
            put("display", user.display)
            put("uuid", user.uuid)
        }
        put("display", user.display)
        put("email", user.email)
        putJsonArray("linkedOrgs") {}
        put("location", locationJson(session.location))
        put("locationUuid", session.location.uuid)
        put("locationDisplay", session.location.display)
        put("authType", session.authType)
        put("timeZone", "Africa/Maputo")
    }

    private fun locationJson(location: Location) = buildJsonObject {
        put("uuid", location.uuid)
        put("display", location.display)
    }

    private fun locationsJson() = JsonArray(locations.map { locationJson(it) })

    /** A patient in PatientSummary's shape. */
    private fun patientJson(patient: Patient) = buildJsonObject {
        put("uuid", patient.uuid)
        put("name", patient.name)
        put("givenName", patient.givenName)
        put("familyName", patient.familyName)
        put("sex", patient.sex)
        put("birthdate", patient.birthdate?.toString())
        put("age", patient.age)
        put("openmrsId", patient.openmrsId)
        put("locality", patient.locality)
    }

    // step: "nurse" (checked in; the desk's arrivals list too), "doctor" (vitals taken). Patients
    // registered but not yet checked in wait at no step: reception finds them by search.
    private fun queue(step: String?): StubResponse {
        if (step !in listOf("nurse", "doctor")) {
            return errorResponse(400, "Unknown queue step: $step", "invalid_step")
        }
        val waiting = patients.filter { it.stage == step }.sortedBy { it.visit?.arrivedAt ?: it.registeredAt }
        return jsonResponse(200, buildJsonObject {
            putJsonArray("items") {
                for (patient in waiting) addJsonObject {
                    val visit = patient.visit
                    if (visit != null) put("uuid", visit.uuid)
                    put("patientUuid", patient.uuid)
                    put("name", patient.name)
                    put("openmrsId", patient.openmrsId)
                    put("sex", patient.sex)
                    put("age", patient.age)
                    put("arrivedAt", (visit?.arrivedAt ?: patient.registeredAt).toString())
                    if (visit != null && visit.vitals.isNotEmpty()) {
                        put("summary", readings(visit).joinToString(" · ") { "${it.first} ${it.second} ${it.third.orEmpty()}".trim() })
                    }
                    visit?.vitals?.get("malariaRdt")?.let { put("malariaRdt", it) }
                }
            }
            put("queueAvailable", true)
        })
    }

    // Body (ClinicalApi.createPatient): {givenName, familyName, sex, birthdate | estimatedAge, locality?, requestId}.
    private fun register(body: JsonObject): StubResponse {
        val given = body.text("givenName").orEmpty()
        val family = body.text("familyName").orEmpty()
        val sex = body.text("sex")
        if ("$given$family".isEmpty() || sex == null) {
            return errorResponse(400, "Name and sex are required", "invalid_patient")
        }
        val birthText = body.text("birthdate")
        val birthdate = birthText?.let { text ->
            DATE_FORMATS.firstNotNullOfOrNull { runCatching { LocalDate.parse(text, it) }.getOrNull() }
                ?: return errorResponse(400, "Invalid birth date: $text", "invalid_birthdate")
        }
        val estimatedAge = (body["estimatedAge"] as? JsonPrimitive)?.intOrNull
        val patient = addPatient(given, family, sex, birthdate, estimatedAge, body.text("locality"))
        return jsonResponse(201, patientJson(patient))
    }

    private fun addPatient(given: String, family: String, sex: String, birthdate: LocalDate?, age: Int?, locality: String?): Patient {
        lastIdentifier++
        val identifier = "MZ-%05d".format(lastIdentifier)
        val patient = Patient(UUID.randomUUID().toString(), identifier, given, family, sex, birthdate, age, locality, Instant.now())
        patient.stage = "desk"
        patients.add(patient)
        return patient
    }

    private fun checkIn(patient: Patient): Visit {
        val visit = patient.visit ?: Visit(UUID.randomUUID().toString(), Instant.now()).also {
            patient.visit = it
            patient.stage = "nurse"
        }
        return visit
    }

    // Body (ClinicalApi.submitVitals): {requestId, malariaRdt?, temperature?, systolic?, diastolic?,
    // pulse?, respiratoryRate?, spo2?, weight?} with string values.
    private fun recordVitals(patient: Patient, body: JsonObject): StubResponse {
        val values = body.filterKeys { it != "requestId" }.mapValues { it.value.content() }.filterValues { !it.isNullOrBlank() }
        if (values.isEmpty()) {
            return errorResponse(400, "No vitals given", "invalid_vitals")
        }
        val visit = checkIn(patient)
        values.forEach { (key, value) -> visit.vitals[key] = value!!.trim() }
        if (patient.stage == "desk" || patient.stage == "nurse") patient.stage = "doctor"
        return jsonResponse(200, buildJsonObject {
            put("ok", true)
            put("visitUuid", visit.uuid)
        })
    }

    /** Today's vitals as (label, value, unit). */
    private fun readings(visit: Visit): List<Triple<String, String, String?>> = visit.vitals.map { (key, value) ->
        val (label, unit) = VITALS[key] ?: (key to null)
        Triple(label, if (key == "malariaRdt") RDT[value] ?: value else value, unit)
    }

    private fun historyJson(patient: Patient) = buildJsonObject {
        putJsonArray("todayVitals") {
            patient.visit?.let(::readings).orEmpty().forEach { (key, value, unit) ->
                addJsonObject {
                    put("key", key)
                    put("value", value)
                    put("unit", unit)
                }
            }
        }
        // FHIR-like entries, as PatientHistoryResponse.buildSummary reads them.
        putJsonArray("conditions") { patient.conditions.forEach { addJsonObject { putJsonObject("code") { put("text", it) } } } }
        putJsonArray("medications") {
            patient.medications.forEach { addJsonObject { putJsonObject("medicationCodeableConcept") { put("text", it) } } }
        }
        putJsonArray("allergies") { patient.allergies.forEach { addJsonObject { putJsonObject("code") { put("text", it) } } } }
        put("pastVisits", JsonArray(patient.pastVisits))
        put("partial", false)
    }

    private fun pastVisit(date: String, location: String, diagnoses: List<String>, note: String) = buildJsonObject {
        put("date", date)
        put("location", location)
        putJsonArray("diagnoses") { diagnoses.forEach { add(it) } }
        put("note", note)
    }

    private fun JsonObject.text(key: String): String? = this[key]?.content()?.trim()?.takeIf { it.isNotEmpty() }

    private fun JsonElement.content(): String? = (this as? JsonPrimitive)?.contentOrNull

    init {
        locations += Location("loc-consulta-externa", "Consulta Externa")
        locations += Location("loc-triagem", "Triagem")
        locations += Location("loc-farmacia", "Farmácia")
        users += User("doctor", "doctor123", "Dra. Ana Mondlane", listOf("doctor"), "ana.mondlane@clinic.example")
        users += User("desk", "desk123", "Carlos Nhantumbo", listOf("desk"), "carlos.nhantumbo@clinic.example")
        users += User("nurse", "nurse123", "Enf. Rosa Tembe", listOf("nurse"), "rosa.tembe@clinic.example")
        users += User("pharmacy", "pharmacy123", "Paulo Chissano", listOf("pharmacy"), "paulo.chissano@clinic.example")
        // Patients waiting at each step, made through the same steps as the endpoints.
        addPatient("Maria", "Cossa", "F", LocalDate.of(1991, 5, 2), null, "Polana Caniço A")
        checkIn(addPatient("João", "Sitoe", "M", LocalDate.of(1968, 11, 20), null, "Maxaquene B"))
        val ines = addPatient("Inês", "Macuácua", "F", LocalDate.of(1979, 2, 14), null, "Hulene A")
        recordVitals(ines, buildJsonObject {
            put("temperature", "38.4")
            put("systolic", "150")
            put("diastolic", "95")
            put("malariaRdt", "positive")
        })
        ines.conditions += "Hipertensão arterial"
        ines.medications += "Amlodipina 5 mg"
        ines.allergies += "Penicilina"
        ines.pastVisits += pastVisit("2025-01-20", "Consulta Externa", listOf("Hipertensão arterial"), "Controlo da tensão arterial")
    }

    companion object {
        const val COOKIE = "clinic_session"
        private val PATIENT_PATH = Regex("/api/patients/([^/]+)/(check-in|history|vitals)")
        private val ORG_LOCATIONS = Regex("/api/orgs/[^/]+/locations")
        private val DATE_FORMATS = listOf(DateTimeFormatter.ISO_LOCAL_DATE, DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT))
        private val VITALS: Map<String, Pair<String, String?>> = mapOf(
            "temperature" to ("Temperatura" to "°C"),
            "systolic" to ("TA sistólica" to "mmHg"),
            "diastolic" to ("TA diastólica" to "mmHg"),
            "pulse" to ("Pulso" to "bpm"),
            "respiratoryRate" to ("Freq. respiratória" to "/min"),
            "spo2" to ("SpO₂" to "%"),
            "weight" to ("Peso" to "kg"),
            "malariaRdt" to ("Malária" to null),
        )
        // The label ResultRowList flags as a positive malaria test is "Positiv".
        private val RDT = mapOf("positive" to "Positiv", "negative" to "Negativo", "not_done" to "Não feito")
    }
}
