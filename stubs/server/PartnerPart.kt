/*
 * Stand-in for the partner (NetClinic) server of NETCLINIC workspaces (connector.NetclinicClient,
 * EkaSignInStart), hosts partner.workspace.example and test.workspace.example: sign-in by email and
 * password then a mailed code, the web sign-in start with its state cookie (the authorize step
 * stands in for the Eka sign-in and signs the seeded doctor in), the cookie session, the doctor's
 * queue of appointments, claim and completion, patient sync and history, and the raw WAV upload of
 * a consult recording (chunks kept per session, then finalised and ended). State is in memory, seeded below;
 * the mailed code of a test is read with lastCode(email).
 */
package stubserver

import java.time.LocalDate
import java.util.UUID
import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class PartnerPart : Part {
    class Doctor(val email: String, val password: String, val display: String) {
        val uuid: String = UUID.randomUUID().toString()
    }

    class Patient(val id: String, val name: String, val sex: String, val birthdate: String, val age: Int) {
        val identity = LinkedHashMap<String, String>()
        val conditions = ArrayList<String>()
        val pastVisits = ArrayList<JsonObject>()
    }

    class Appointment(val id: String, val patient: Patient) {
        var status = "waiting"
        var doctor: Doctor? = null
    }

    class Upload(val id: String, val appointment: Appointment) {
        val chunks = ArrayList<ByteArray>()
        var finalized = false
        var language: String? = null
        /** The number of chunks the app said it sent when it ended the finalised upload; null until then. */
        var endedWith: Int? = null
    }

    val doctors = listOf(Doctor("dr.naidoo@partner.example", "partner123", "Dr. Priya Naidoo"))
    val patients = ArrayList<Patient>()
    val appointments = ArrayList<Appointment>()
    val uploads = LinkedHashMap<String, Upload>()
    private val sessions = HashMap<String, Doctor>()
    private val codes = HashMap<String, String>()
    private val authStates = HashMap<String, String>()

    /** The code last mailed to [email] (the mail this stand-in doesn't send). */
    @Synchronized
    fun lastCode(email: String): String? = codes[email]

    @Synchronized
    override fun handle(request: StubRequest): StubResponse {
        val path = request.path.trimEnd('/')
        val doctor = request.cookie(COOKIE)?.let { sessions[it] }
        val post = request.method == "POST"
        return when {
            post && path == "/api/provider-auth/start" -> {
                val state = UUID.randomUUID().toString()
                authStates[state] = request.json().text("return_to") ?: "/doctor/"
                jsonResponse(200, buildJsonObject { put("authorize_url", "/api/provider-auth/authorize?state=$state") },
                    mapOf("Set-Cookie" to "$STATE_COOKIE=$state; Path=/; HttpOnly"))
            }
            request.method == "GET" && path == "/api/provider-auth/authorize" -> {
                val state = request.query["state"]
                val returnTo = state?.takeIf { it == request.cookie(STATE_COOKIE) }?.let { authStates.remove(it) }
                    ?: return StubResponse(302, ByteArray(0), headers = mapOf("Location" to "/doctor/?auth_error=invalid_state"))
                StubResponse(302, ByteArray(0), headers = mapOf("Location" to returnTo, "Set-Cookie" to startSession(doctors.first())))
            }
            post && path == "/api/auth/login" -> {
                val body = request.json()
                val email = body.text("email").orEmpty()
                val user = doctors.firstOrNull { it.email.equals(email, ignoreCase = true) && it.password == body.text("password") }
                    ?: return errorResponse(401, "Invalid email or password", "invalid_credentials")
                codes[user.email] = "%06d".format(Random.nextInt(1_000_000))
                jsonResponse(200, buildJsonObject {
                    put("needs_device_code", true)
                    put("email_hint", user.email.first() + "***" + user.email.substring(user.email.indexOf('@')))
                })
            }
            post && path == "/api/auth/otp/resend" -> {
                val email = doctors.firstOrNull { it.email.equals(request.json().text("email"), ignoreCase = true) }?.email
                if (email == null || codes[email] == null) return errorResponse(409, "No sign-in waiting for a code", "no_pending_code")
                codes[email] = "%06d".format(Random.nextInt(1_000_000))
                jsonResponse(200, buildJsonObject { put("ok", true) })
            }
            post && path == "/api/auth/otp/verify" -> {
                val body = request.json()
                val user = doctors.firstOrNull { it.email.equals(body.text("email"), ignoreCase = true) }
                if (user == null || codes[user.email] == null || codes[user.email] != body.text("code")) {
                    return errorResponse(401, "Invalid verification code", "invalid_code")
                }
                codes.remove(user.email)
                val cookie = startSession(user)
                jsonResponse(200, buildJsonObject { put("session", sessionJson(user)) }, mapOf("Set-Cookie" to cookie))
            }
            doctor == null -> errorResponse(401, "Not signed in", "unauthorized")
            post && path == "/api/auth/logout" -> {
                sessions.remove(request.cookie(COOKIE))
                jsonResponse(200, buildJsonObject { put("ok", true) }, mapOf("Set-Cookie" to "$COOKIE=; Path=/; Max-Age=0"))
            }
            request.method == "GET" && path == "/api/session" -> jsonResponse(200, sessionJson(doctor))
            request.method == "GET" && path == "/api/queue" -> jsonResponse(200, buildJsonObject {
                put("patients", JsonArray(appointments.filter { it.status == "waiting" || it.status == "in_consult" && it.doctor == doctor }.map { queueJson(it) }))
            })
            else -> appointmentOrPatient(request, path, doctor)
        }
    }

    private fun appointmentOrPatient(request: StubRequest, path: String, doctor: Doctor): StubResponse {
        val post = request.method == "POST"
        APPOINTMENT.matchEntire(path)?.let { m ->
            val appointment = appointments.firstOrNull { it.id == decode(m.groupValues[1]) } ?: return errorResponse(404, "Unknown appointment", "not_found")
            if (!post) return errorResponse(405, "Method not allowed", "method")
            if (appointment.doctor != null && appointment.doctor != doctor) return errorResponse(409, "Claimed by another doctor", "already_claimed")
            if (appointment.status == "completed") return errorResponse(409, "Appointment already completed", "completed")
            appointment.doctor = doctor
            if (m.groupValues[2] == "claim") {
                appointment.status = "in_consult"
            } else {
                appointment.status = "completed"
                appointment.patient.pastVisits += buildJsonObject {
                    put("date", LocalDate.now().toString())
                    put("clinic", CLINIC)
                    put("summary", "Consult with ${doctor.display}")
                }
            }
            return jsonResponse(200, buildJsonObject { put("ok", true); put("status", appointment.status) })
        }
        PATIENT.matchEntire(path)?.let { m ->
            val patient = patients.firstOrNull { it.id == decode(m.groupValues[1]) } ?: return errorResponse(404, "Unknown patient", "not_found")
            if (m.groupValues[2] == "sync" && post) {
                request.json().forEach { (key, value) -> (value as? JsonPrimitive)?.contentOrNull?.let { patient.identity[key] = it } }
                return jsonResponse(200, buildJsonObject { put("ok", true) })
            }
            return jsonResponse(200, buildJsonObject {
                put("allergies", JsonArray(emptyList()))
                put("activeMedications", JsonArray(emptyList()))
                put("chronicConditions", JsonArray(patient.conditions.map { JsonPrimitive(it) }))
                put("pastVisits", JsonArray(patient.pastVisits))
            })
        }
        return scribe(request, path, doctor)
    }

    private fun scribe(request: StubRequest, path: String, doctor: Doctor): StubResponse {
        if (request.method == "POST" && path == "/api/scribe/session") {
            val body = request.json()
            val appointment = appointments.firstOrNull { it.id == body.text("appointment_id") && it.doctor == doctor }
                ?: return errorResponse(409, "Claim the appointment first", "not_claimed")
            val upload = Upload(UUID.randomUUID().toString(), appointment)
            uploads[upload.id] = upload
            return jsonResponse(200, buildJsonObject { put("session_id", upload.id) })
        }
        val m = SCRIBE.matchEntire(path) ?: return errorResponse(404, "Not found: ${request.method} $path", "not_found")
        val upload = uploads[decode(m.groupValues[1])] ?: return errorResponse(404, "Unknown scribe session", "not_found")
        val action = m.groupValues[2]
        return when {
            action.startsWith("/audio/") -> {
                val seq = action.removePrefix("/audio/").toIntOrNull() ?: return errorResponse(400, "Bad sequence", "bad_sequence")
                val wav = request.body
                when {
                    upload.finalized -> errorResponse(409, "Upload finalised", "finalized")
                    request.header("X-Onecare-Appointment-Id") != upload.appointment.id -> errorResponse(400, "Wrong appointment", "bad_appointment")
                    wav.size < 44 || String(wav, 0, 4) != "RIFF" || String(wav, 8, 4) != "WAVE" -> errorResponse(400, "Not a WAV chunk", "bad_audio")
                    seq > upload.chunks.size -> errorResponse(409, "Expected chunk ${upload.chunks.size}", "out_of_order")
                    else -> {
                        // A chunk sent again (a retry) replaces the copy kept.
                        if (seq == upload.chunks.size) upload.chunks += wav else upload.chunks[seq] = wav
                        jsonResponse(200, buildJsonObject { put("next_sequence", upload.chunks.size) })
                    }
                }
            }
            action == "/finalize" && request.method == "POST" -> {
                upload.finalized = true
                upload.language = request.json().text("language") ?: upload.language
                jsonResponse(200, buildJsonObject { put("ok", true); put("chunks", upload.chunks.size) })
            }
            // The end hands the transcript job the language and the chunks the app sent: all of them, once finalised.
            action == "/end" && request.method == "POST" -> {
                val body = request.json()
                val chunks = (body["chunks"] as? JsonPrimitive)?.contentOrNull?.toIntOrNull()
                when {
                    !upload.finalized -> errorResponse(409, "Finalise the upload first", "not_finalized")
                    chunks != upload.chunks.size -> errorResponse(409, "Expected ${upload.chunks.size} chunks", "chunk_mismatch")
                    else -> {
                        upload.endedWith = chunks
                        upload.language = body.text("language") ?: upload.language
                        jsonResponse(200, buildJsonObject { put("ok", true) })
                    }
                }
            }
            action.isEmpty() && request.method == "GET" -> jsonResponse(200, buildJsonObject {
                put("encounterUuid", upload.appointment.id)
                putJsonArray("segments") {
                    add(buildJsonObject {
                        put("sid", upload.id)
                        put("mode", "netclinic_wav")
                        put("state", if (upload.endedWith != null) "done" else if (upload.finalized) "ended" else "recording")
                        put("chunks", upload.chunks.size)
                    })
                }
            })
            else -> errorResponse(404, "Not found: ${request.method} $path", "not_found")
        }
    }

    private fun startSession(doctor: Doctor): String {
        val token = UUID.randomUUID().toString()
        sessions[token] = doctor
        return "$COOKIE=$token; Path=/; HttpOnly"
    }

    private fun sessionJson(doctor: Doctor) = buildJsonObject {
        put("orgId", "netclinic")
        put("orgName", CLINIC)
        putJsonArray("roles") { add(JsonPrimitive("doctor")) }
        putJsonObject("user") {
            put("username", doctor.email)
            put("display", doctor.display)
            put("uuid", doctor.uuid)
        }
        put("display", doctor.display)
        put("email", doctor.email)
        put("authType", "netclinic")
        put("timeZone", "Africa/Johannesburg")
        put("doctorId", doctor.uuid)
    }

    private fun queueJson(appointment: Appointment) = buildJsonObject {
        val p = appointment.patient
        put("uuid", p.id)
        put("name", p.name)
        put("sex", p.sex)
        put("birthdate", p.birthdate)
        put("age", p.age)
        put("appointmentId", appointment.id)
        put("ekaPatientId", p.id)
    }

    private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    init {
        val nomsa = Patient("nc-p-1001", "Nomsa Khumalo", "F", "1988-04-17", 37).also { it.conditions += "Asthma" }
        val pieter = Patient("nc-p-1002", "Pieter van Wyk", "M", "1959-10-02", 65)
        patients += listOf(nomsa, pieter)
        appointments += Appointment("nc-a-501", nomsa)
        appointments += Appointment("nc-a-502", pieter)
        nomsa.pastVisits += buildJsonObject { put("date", "2025-03-11"); put("clinic", CLINIC); put("summary", "Asthma review, inhaler renewed") }
    }

    companion object {
        const val COOKIE = "oc_provider"
        const val STATE_COOKIE = "oc_auth_state"
        const val CLINIC = "Partner Family Practice"
        private val APPOINTMENT = Regex("/api/appointments/([^/]+)/(claim|complete)")
        private val PATIENT = Regex("/api/patients/([^/]+)/(sync|history)")
        private val SCRIBE = Regex("/api/scribe/session/([^/]+)(/audio/\\d+|/finalize|/end)?")
    }
}
