/*
 * Stand-in for the demo server of DEMO workspaces (connector.ApiClient), host
 * facility-demo.workspace.example: the scenario packs, ID and waiting-room lookups, the pack's
 * formulary, demo consult sessions (open, vitals, the scribe's draft, safety fix, document scan,
 * completion, confirm with its eScript, dispensing) and their HTML documents. The packs (each scenario with its triage vitals) and each scenario's consult draft are data
 * (demo-packs.json beside this file); sessions live in memory. Errors answer plain text, which the
 * app shows as the message.
 */
package stubserver

import java.io.File
import java.net.URLEncoder
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Answers the demo routes from a JSON object read at construction: the pack list, ID lookup, a
 * round-robin waiting room and formulary search, plus per-session POST actions and GET documents.
 * handle dispatches on method and path, and SESSION_PATH splits a session path into an id and an
 * action. Sessions are keyed ds-N, where N is the map's size plus one at opening. A successful
 * POST changes its Session and answers the envelope from sessionJson, whose stage, draft and
 * eScript links follow the flags. /confirm sets the eScript code that /dispense and every document
 * but the sick note need.
 */
class DemoPart(data: JsonObject = Json.parseToJsonElement(File("stubs/server/demo-packs.json").readText()).jsonObject) : Part {
    class Session(val id: String, val packId: String, val scenarioId: String, val lang: String, val ticket: String, var patient: JsonObject) {
        val vitals = LinkedHashMap<String, JsonElement>()
        val medications = ArrayList<JsonObject>()
        val labs = ArrayList<JsonElement>()
        var triageCompleted = false
        var scribeCompleted = false
        var scanCompleted = false
        var escriptCode: String? = null
        var dispensedAt: String? = null
    }

    private val packList = buildJsonObject { put("activePackId", data.getValue("activePackId")); put("packs", data.getValue("packs")) }
    private val packs = data.getValue("packs").jsonArray.map { it.jsonObject }
    private val consults = data.getValue("consults").jsonObject
    private val fixes = data.getValue("fixes").jsonObject
    private val scanLabs = data.getValue("scanLabs").jsonObject
    private val formulary = data.getValue("formulary").jsonObject
    private val waitingRoom = data.getValue("waitingRoom").jsonObject
    private val nextWaiting = HashMap<String, Int>()
    val sessions = LinkedHashMap<String, Session>()
    private var host = "facility-demo.workspace.example"

    @Synchronized
    override fun handle(request: StubRequest): StubResponse {
        val path = request.path.trimEnd('/')
        host = request.header("Host")?.substringBefore(':') ?: host
        val sessionPath = SESSION_PATH.matchEntire(path)
        val session = sessionPath?.let { sessions[decode(it.groupValues[1])] }
        val action = sessionPath?.groupValues?.get(2).orEmpty()
        return when {
            request.method == "GET" && path == "/api/packs" -> jsonResponse(200, packList)
            request.method == "GET" && path == "/api/demo/lookup" -> lookup(request.query["pack"], request.query["id"].orEmpty())
            request.method == "GET" && path == "/api/demo/waiting-room" -> waiting(request.query["pack"])
            request.method == "GET" && path == "/api/demo/formulary" -> {
                val q = request.query["q"].orEmpty().trim()
                val items = formulary[request.query["pack"]]?.jsonArray.orEmpty().filter { item ->
                    listOf("name", "dci").any { item.jsonObject.text(it)?.contains(q, ignoreCase = true) == true }
                }
                jsonResponse(200, buildJsonObject { put("items", JsonArray(items)) })
            }
            request.method == "POST" && path == "/api/demo/sessions" -> open(request.json())
            sessionPath == null -> text(404, "Not found: ${request.method} $path")
            session == null -> text(404, "Unknown demo session")
            request.method == "POST" -> update(session, action, request.json())
            request.method == "GET" -> document(session, action, request)
            else -> text(405, "Method not allowed")
        }
    }

    private fun scenario(packId: String?, id: String) = packs.firstOrNull { it.text("id") == packId }
        ?.getValue("demoScenarios")?.jsonArray?.map { it.jsonObject }?.firstOrNull { it.text("id") == id }

    private fun lookupJson(packId: String, scenario: JsonObject?) = buildJsonObject {
        put("found", scenario != null)
        put("packId", packId)
        if (scenario != null) {
            put("scenarioId", scenario.getValue("id"))
            put("patient", scenario.getValue("patient"))
            put("activeMedications", scenario.getValue("activeMedications"))
            put("history", scenario.getValue("history"))
        }
    }

    /** A scanned ID: the pack's scenario whose patient carries it (national ID or clinic number). */
    private fun lookup(packId: String?, id: String): StubResponse {
        val pack = packs.firstOrNull { it.text("id") == packId } ?: return text(404, "Unknown pack")
        val wanted = id.replace(" ", "")
        val match = pack.getValue("demoScenarios").jsonArray.map { it.jsonObject }.firstOrNull { s ->
            listOf("nationalId", "identifier").any { s.getValue("patient").jsonObject.text(it).equals(wanted, ignoreCase = true) }
        }
        return jsonResponse(200, lookupJson(packId!!, match))
    }

    /** The next patient of the pack's waiting room, in turn. */
    private fun waiting(packId: String?): StubResponse {
        val room = waitingRoom[packId]?.jsonArray ?: return text(404, "Unknown pack")
        val turn = nextWaiting.getOrDefault(packId!!, 0)
        nextWaiting[packId] = (turn + 1) % room.size
        return jsonResponse(200, lookupJson(packId, scenario(packId, room[turn].jsonPrimitive.content)))
    }

    private fun open(body: JsonObject): StubResponse {
        val packId = body.text("packId")
        val scenarioId = body.text("scenarioId") ?: return text(400, "scenarioId is required")
        val scenario = scenario(packId, scenarioId) ?: return text(404, "Unknown scenario $scenarioId")
        val lang = body.text("lang") ?: packs.first { it.text("id") == packId }.text("defaultLocale")!!
        // A visit may give its own patient fields; the others are the scenario's.
        val patient = JsonObject(scenario.getValue("patient").jsonObject + listOf("name", "sex", "age", "weightKg")
            .mapNotNull { key -> body[key]?.takeIf { it !is JsonNull }?.let { key to it } })
        val id = "ds-" + (sessions.size + 1)
        val session = Session(id, packId!!, scenarioId, lang, "A-%03d".format(sessions.size + 1), patient)
        // The visit starts with the scenario's triage vitals.
        scenario["vitals"]?.jsonObject?.forEach { (key, value) -> if (key in VITALS) session.vitals[key] = value }
        sessions[id] = session
        return envelope(session)
    }

    private fun update(session: Session, action: String, body: JsonObject): StubResponse {
        when (action) {
            "" -> Unit
            "/complete" -> session.triageCompleted = true
            "/scribe" -> if (!session.scribeCompleted) {
                // The scribe drafts the scenario's consult: diagnoses, medications, orders, advice, note.
                session.scribeCompleted = true
                session.medications += consults.getValue(session.scenarioId).jsonObject.getValue("medications").jsonArray.map { it.jsonObject }
            }
            "/dispense" -> when {
                session.escriptCode == null -> return text(400, "Consult not confirmed")
                session.dispensedAt != null -> return text(409, "Already dispensed")
                else -> session.dispensedAt = java.time.Instant.now().toString()
            }
            "/vitals" -> {
                for (key in VITALS) body[key]?.takeIf { it !is JsonNull }?.let { session.vitals[key] = it }
                session.triageCompleted = true
            }
            "/safety-fix" -> {
                val fix = body.text("action") ?: return text(400, "action is required")
                val index = session.medications.indexOfFirst { med -> alerts(med).any { it.fixAction() == fix } }
                if (index < 0) return text(404, "No alert is fixed by $fix")
                val med = session.medications[index]
                session.medications[index] = JsonObject(med + fixes.getValue(fix).jsonObject +
                    ("safetyAlerts" to JsonArray(alerts(med).filter { it.fixAction() != fix })))
            }
            "/scan" -> {
                val kind = body.text("kind")
                val labs = scanLabs[kind]?.jsonArray ?: return text(400, "Unknown document kind $kind")
                val image = runCatching { Base64.getMimeDecoder().decode(body.text("imageJpegBase64").orEmpty()) }.getOrNull()
                if (image == null || image.isEmpty()) return text(400, "No readable image")
                labs.filter { lab -> session.labs.none { (it as JsonObject).text("id") == lab.jsonObject.text("id") } }.forEach { session.labs += it }
                session.scanCompleted = true
            }
            "/confirm" -> if (session.escriptCode == null) session.escriptCode = "DEMO-%04d".format(sessions.values.count { it.escriptCode != null } + 1)
            else -> return text(404, "Not found: POST $action")
        }
        return envelope(session)
    }

    private fun envelope(session: Session) = jsonResponse(200, buildJsonObject {
        put("session", sessionJson(session))
        put("dispensed", session.dispensedAt != null)
    })

    private fun sessionJson(s: Session): JsonObject {
        val pack = packs.first { it.text("id") == s.packId }
        val scenario = scenario(s.packId, s.scenarioId)!!
        val draft = consults.getValue(s.scenarioId).jsonObject
        val base = "/api/demo/sessions/${s.id}"
        val code = s.escriptCode
        return buildJsonObject {
            put("id", s.id)
            put("packId", s.packId)
            put("lang", s.lang)
            put("scenarioId", s.scenarioId)
            put("stage", if (code != null) 4 else if (s.triageCompleted) 3 else 2)
            put("queueTicket", s.ticket)
            put("facility", pack.getValue("defaultFacility"))
            put("patient", s.patient)
            put("vitals", JsonObject(VITALS.associateWith { s.vitals[it] ?: JsonNull }))
            put("triageCompleted", s.triageCompleted)
            put("scribeCompleted", s.scribeCompleted)
            put("scanCompleted", s.scanCompleted)
            put("confirmed", code != null)
            put("dispensed", s.dispensedAt != null)
            put("dispensedAt", s.dispensedAt)
            put("activeMedications", scenario.getValue("activeMedications"))
            put("allergies", scenario.getValue("history").jsonObject.getValue("allergies"))
            put("history", scenario.getValue("history"))
            val drafted = if (s.scribeCompleted) draft else EMPTY_DRAFT
            put("diagnoses", drafted.getValue("diagnoses"))
            put("labs", JsonArray(s.labs))
            for (key in listOf("labOrders", "advice", "followUpDate", "referral", "soapNote")) put(key, drafted.getValue(key))
            put("medications", JsonArray(s.medications))
            put("escript", buildJsonObject {
                put("code", code.orEmpty())
                put("status", if (s.dispensedAt != null) "dispensed" else if (code != null) "active" else "draft")
                put("dispensedAt", s.dispensedAt)
                val card = if (code != null) "$base/care-card" else ""
                put("careCardPath", card)
                put("careCardUrl", if (code != null) "https://$host$card" else "")
                put("rxHtmlPath", if (code != null) "$base/rx" else "")
                put("refHtmlPath", if (code != null && drafted["referral"] !is JsonNull) "$base/referral" else "")
                put("sickNotePath", if (code != null) "$base/sick-note?lang=${s.lang}&days=3" else "")
                put("icsPath", if (code != null && drafted["followUpDate"] !is JsonNull) "$base/follow-up.ics" else "")
                put("whatsappUrl", if (code != null) "https://wa.me/?text=" + URLEncoder.encode("https://$host$card", "UTF-8") else "")
            })
        }
    }

    /** The session's HTML documents, built from its state; the eScript ones once it is confirmed. */
    private fun document(s: Session, action: String, request: StubRequest): StubResponse {
        val pt = (request.query["lang"] ?: s.lang) == "pt"
        val name = s.patient.text("name").orEmpty()
        val draft = if (s.scribeCompleted) consults.getValue(s.scenarioId).jsonObject else EMPTY_DRAFT
        if (action != "/sick-note" && s.escriptCode == null) return text(409, "Consult not confirmed")
        return when (action) {
            "/sick-note" -> {
                val days = request.query["days"]?.toIntOrNull() ?: return text(400, "days is required")
                html(if (pt) "Atestado Médico" else "Medical Certificate", listOf(
                    if (pt) "$name necessita de $days dia(s) de repouso." else "$name is unfit for work/school for $days day(s).",
                ))
            }
            "/rx" -> html(if (pt) "Receita ${s.escriptCode}" else "Prescription ${s.escriptCode}", s.medications.map { med ->
                listOf("name", "frequencyText", "durationText").mapNotNull { med.text(it) }.joinToString(" · ")
            })
            "/care-card" -> html(if (pt) "Cartão de Cuidados" else "Care Card", listOf(name, s.escriptCode!!) +
                draft.getValue("diagnoses").jsonArray.map { it.jsonObject.text(if (pt) "labelPt" else "name").orEmpty() })
            "/referral" -> (draft["referral"] as? JsonObject)?.let { ref ->
                html(if (pt) "Guia de Referência" else "Referral", listOf(name) + listOf("destination", "service", "urgency", "reason").mapNotNull { ref.text(it) })
            } ?: text(404, "No referral")
            "/follow-up.ics" -> draft.text("followUpDate")?.let { date ->
                val day = date.replace("-", "")
                StubResponse(200, "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VEVENT\r\nUID:${s.id}@demo\r\nDTSTART;VALUE=DATE:$day\r\nSUMMARY:Follow-up $name\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n".toByteArray(), "text/calendar")
            } ?: text(404, "No follow-up")
            else -> text(404, "Not found: GET $action")
        }
    }

    private fun alerts(med: JsonObject) = med["safetyAlerts"]?.jsonArray.orEmpty().map { it.jsonObject }

    private fun JsonObject.fixAction() = (this["recommendedFix"] as? JsonObject)?.text("action")

    private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun html(title: String, lines: List<String>): StubResponse {
        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        val body = "<!doctype html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1>" +
            lines.joinToString("") { "<p>${esc(it)}</p>" } + "</body></html>"
        return StubResponse(200, body.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
    }

    private fun text(status: Int, message: String) = StubResponse(status, message.toByteArray(Charsets.UTF_8), "text/plain; charset=utf-8")

    companion object {
        private val SESSION_PATH = Regex("/api/demo/sessions/([^/]+)(/[a-z.-]+)?")
        private val VITALS = listOf("temperature", "bp", "pulse", "spo2", "weight", "rdt")
        private val EMPTY_DRAFT = buildJsonObject {
            for (key in listOf("diagnoses", "labOrders", "advice")) put(key, JsonArray(emptyList()))
            put("followUpDate", JsonNull); put("referral", JsonNull); put("soapNote", "")
        }
    }
}
