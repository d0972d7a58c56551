/*
 * Stand-in for the facility clinic server's consults (answered through FacilityPart): a consult
 * started for a patient opens an encounter with a scribe state (the recording's segments, what the
 * scribe drafted, the notes) that the doctor reviews and confirms item by item, then the eScript,
 * the referral, the sick note and the finish. All state is in memory. What the scribe drafts is
 * put on an encounter with propose(), as the scribe's extraction would.
 */
package stubserver

import java.security.MessageDigest
import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * Routes consult, encounter and formulary paths, which handle expects answers to have accepted,
 * and changes Encounter objects along with FacilityPart's shared Patient records. A POST to a
 * patient's consult reuses that patient's unfinished encounter or creates one, and its /finish
 * closes the encounter and adds a past visit. Segments, proposals per KINDS and notes are mutable
 * maps. confirm marks the listed items confirmed, ordered or final and copies their names to the
 * patient; it refuses medications with an unacknowledged drug allergy and notes whose sent sha256
 * differs from hash. A finished encounter refuses non-GET actions except /escript, and stateJson
 * renders each note with its current hash.
 */
class FacilityConsults(private val facility: FacilityPart) {
    class Encounter(val uuid: String, val patient: FacilityPart.Patient) {
        var weightKg: Double? = null
        val segments = ArrayList<MutableMap<String, JsonElement>>()
        val proposals = KINDS.associateWith { ArrayList<MutableMap<String, JsonElement>>() }
        val notes = ArrayList<MutableMap<String, JsonElement>>()
        var escriptCode: String? = null
        var referral: JsonObject? = null
        var finished = false
    }

    val encounters = LinkedHashMap<String, Encounter>()

    /** Puts an item the scribe drafted on the encounter: [kind] is a proposals list or "notes". */
    @Synchronized
    fun propose(encounterUuid: String, kind: String, item: JsonObject) {
        val encounter = encounters.getValue(encounterUuid)
        (if (kind == "notes") encounter.notes else encounter.proposals.getValue(kind)).add(item.toMutableMap())
    }

    fun answers(path: String) = CONSULT.matches(path) || ENCOUNTER.matches(path) || FORMULARY.matches(path)

    fun handle(request: StubRequest, path: String): StubResponse {
        if (FORMULARY.matches(path)) {
            val q = request.query["q"].orEmpty().trim()
            return jsonResponse(200, buildJsonObject {
                put("items", JsonArray(FORMULARY_ITEMS.filter { it.text("name").orEmpty().contains(q, ignoreCase = true) }))
            })
        }
        CONSULT.matchEntire(path)?.let { m ->
            val patient = facility.patients.firstOrNull { it.uuid == decode(m.groupValues[1]) }
                ?: return errorResponse(404, "Patient not found", "patient_not_found")
            val open = encounters.values.firstOrNull { it.patient === patient && !it.finished }
            return when {
                request.method != "POST" -> errorResponse(405, "Method not allowed", "method_not_allowed")
                m.groupValues[2].isEmpty() -> {
                    val encounter = open ?: Encounter(UUID.randomUUID().toString(), patient).also { encounters[it.uuid] = it }
                    jsonResponse(200, buildJsonObject {
                        put("visitUuid", patient.visit?.uuid ?: encounter.uuid)
                        put("encounterUuid", encounter.uuid)
                    })
                }
                open == null -> errorResponse(409, "No open consult", "no_open_consult")
                else -> finish(open)
            }
        }
        val m = ENCOUNTER.matchEntire(path)!!
        val encounter = encounters[decode(m.groupValues[1])] ?: return errorResponse(404, "Encounter not found", "encounter_not_found")
        val action = m.groupValues[2]
        if (encounter.finished && request.method != "GET" && action != "/escript") {
            return errorResponse(409, "The consult is finished", "encounter_finished")
        }
        val body = if (request.method != "GET") request.json() else JsonObject(emptyMap())
        val session = SESSION.matchEntire(action)
        val edit = EDIT.matchEntire(action)
        return when {
            request.method == "POST" && action == "/scribe" -> {
                request.query["weightKg"]?.toDoubleOrNull()?.let { encounter.weightKg = it }
                jsonResponse(200, stateJson(encounter))
            }
            request.method == "POST" && action == "/scribe/sessions" -> {
                val sid = body.text("sid") ?: return errorResponse(400, "sid is required", "invalid_session")
                if (body["replaceStale"] == JsonPrimitive(true)) {
                    encounter.segments.filter { it.text("state") == "recording" }.forEach { it["state"] = JsonPrimitive("cancelled") }
                }
                val segment = mutableMapOf<String, JsonElement>("sid" to JsonPrimitive(sid), "mode" to JsonPrimitive("eka"), "state" to JsonPrimitive("recording"))
                encounter.segments += segment
                sessionReply(encounter, segment)
            }
            request.method == "POST" && session != null -> {
                val segment = encounter.segments.firstOrNull { it.text("sid") == decode(session.groupValues[1]) }
                    ?: return errorResponse(404, "Scribe session not found", "session_not_found")
                segment["state"] = JsonPrimitive(if (session.groupValues[2] == "cancel") "cancelled" else "ended")
                sessionReply(encounter, segment)
            }
            request.method == "POST" && action == "/scribe/void" -> {
                val kind = body.text("kind").orEmpty()
                val item = (encounter.proposals[kind] ?: encounter.proposals["${kind}s"] ?: encounter.notes.takeIf { kind.startsWith("note") })
                    ?.firstOrNull { it.text("id") == body.text("id") || it.text("sid") == body.text("id") }
                    ?: return errorResponse(404, "Nothing to void", "not_found")
                item["status"] = JsonPrimitive("voided")
                jsonResponse(200, buildJsonObject { put("state", stateJson(encounter)) })
            }
            request.method == "POST" && action == "/scribe/allergies/dismiss" -> {
                val ids = body["ids"]?.jsonArray.orEmpty().map { (it as JsonPrimitive).content }
                encounter.proposals.getValue("allergies").filter { it.text("id") in ids }.forEach { it["status"] = JsonPrimitive("dismissed") }
                jsonResponse(200, buildJsonObject { put("state", stateJson(encounter)) })
            }
            // An edit keeps the item for review again: a note goes back to draft, a medication is
            // marked edited.
            request.method == "PATCH" && edit != null -> {
                val items = if (edit.groupValues[1] == "notes") encounter.notes else encounter.proposals.getValue("medications")
                val item = items.firstOrNull { it.text("id") == decode(edit.groupValues[2]) || it.text("sid") == decode(edit.groupValues[2]) }
                    ?: return errorResponse(404, "Nothing to edit", "not_found")
                item.putAll(body)
                item["edited"] = JsonPrimitive(true)
                if (edit.groupValues[1] == "notes") item["status"] = JsonPrimitive("draft")
                jsonResponse(200, buildJsonObject { put("state", stateJson(encounter)) })
            }
            // No translator or scribe runs here: a retry clears the error so the item is tried again.
            request.method == "POST" && action == "/scribe/translate" -> {
                encounter.notes.filter { it.text("sid") == body.text("sid") }.forEach { it.remove("translationError") }
                jsonResponse(200, buildJsonObject { put("sid", body["sid"] ?: JsonNull); put("state", stateJson(encounter)) })
            }
            request.method == "POST" && action == "/scribe/retry" -> {
                encounter.segments.filter { it["error"] != null }.forEach { it.remove("error"); it["state"] = JsonPrimitive("ended") }
                jsonResponse(200, buildJsonObject { put("state", stateJson(encounter)) })
            }
            request.method == "POST" && action == "/confirm" -> confirm(encounter, body)
            request.method == "POST" && action == "/escript" -> escript(encounter, request)
            request.method == "POST" && action == "/referral" -> {
                encounter.referral = JsonObject(listOf("destination", "service", "urgency", "reason", "clinicalSummary").associateWith { body[it] ?: JsonPrimitive("") })
                jsonResponse(200, buildJsonObject {
                    put("referral", encounter.referral!!)
                    put("htmlUrl", "/api/encounters/${encounter.uuid}/referral?format=html&lang=${request.query["lang"].orEmpty()}")
                })
            }
            request.method == "GET" && action == "/referral" -> referral(encounter, request)
            request.method == "GET" && action == "/sick-note" -> {
                val pt = request.query["lang"] != "en"
                val days = request.query["days"]?.toIntOrNull() ?: return errorResponse(400, "days is required", "invalid_days")
                html(if (pt) "Atestado Médico" else "Medical Certificate", listOf(
                    if (pt) "${encounter.patient.name} necessita de $days dia(s) de repouso." else "${encounter.patient.name} is unfit for work/school for $days day(s).",
                ))
            }
            else -> errorResponse(404, "No such endpoint: ${request.method} $path", "not_found")
        }
    }

    private fun sessionReply(encounter: Encounter, segment: Map<String, JsonElement>) = jsonResponse(200, buildJsonObject {
        put("sid", segment.getValue("sid"))
        put("state", stateJson(encounter))
    })

    /**
     * Body: {conditions[id], medications[{id, drugUuid?, acknowledgeAllergy?}], note[{sid, sha256,
     * ptPending?}], allergies[{id?, allergen}], labOrders[id], labResults[id], followUps[{id, date,
     * reason?}]}. A medication with a drug-allergy alert is refused until the allergy is
     * acknowledged; a note whose text changed since the hash was taken is refused.
     */
    private fun confirm(encounter: Encounter, body: JsonObject): StubResponse {
        val refused = ArrayList<JsonObject>()
        val patient = encounter.patient
        fun items(key: String) = body[key]?.jsonArray.orEmpty()
        fun find(kind: String, id: String?) = encounter.proposals.getValue(kind).firstOrNull { it.text("id") == id }
        for (id in items("conditions").map { (it as JsonPrimitive).content }) {
            val condition = find("conditions", id) ?: continue
            condition["status"] = JsonPrimitive("confirmed")
            condition.text("name")?.let { if (it !in patient.conditions) patient.conditions += it }
        }
        for (entry in items("medications").map { it.jsonObject }) {
            val medication = find("medications", entry.text("id")) ?: continue
            val allergy = (medication["safetyAlerts"] as? JsonArray).orEmpty().map { it.jsonObject }.firstOrNull { it.text("code") == "drug_allergy" }
            if (allergy != null && entry["acknowledgeAllergy"] != JsonPrimitive(true)) {
                refused += buildJsonObject {
                    put("key", medication.getValue("id"))
                    put("label", medication["name"] ?: JsonNull)
                    put("status", 409)
                    put("message", allergy["pt"] ?: allergy["en"] ?: JsonNull)
                }
                continue
            }
            entry.text("drugUuid")?.let { medication["drugUuid"] = JsonPrimitive(it) }
            medication["status"] = JsonPrimitive("ordered")
            medication.text("name")?.let { patient.medications += it }
        }
        for (entry in items("note").map { it.jsonObject }) {
            val note = encounter.notes.firstOrNull { it.text("sid") == entry.text("sid") } ?: continue
            if (entry.text("sha256") != hash(note)) {
                refused += buildJsonObject {
                    put("key", note.getValue("sid"))
                    put("label", "note")
                    put("status", 409)
                    put("message", "The note changed: review it again")
                }
                continue
            }
            note["status"] = JsonPrimitive("final")
            if (entry["ptPending"] == JsonPrimitive(true)) note["ptPending"] = JsonPrimitive(true)
        }
        for (entry in items("allergies").map { it.jsonObject }) {
            val allergen = entry.text("allergen") ?: continue
            val allergy = find("allergies", entry.text("id"))
                ?: mutableMapOf<String, JsonElement>("id" to JsonPrimitive(UUID.randomUUID().toString()), "allergen" to JsonPrimitive(allergen))
                    .also { encounter.proposals.getValue("allergies") += it }
            allergy["status"] = JsonPrimitive("confirmed")
            if (allergen !in patient.allergies) patient.allergies += allergen
        }
        for ((key, status) in listOf("labOrders" to "ordered", "labResults" to "confirmed")) {
            items(key).forEach { id -> find(key, (id as JsonPrimitive).content)?.set("status", JsonPrimitive(status)) }
        }
        for (entry in items("followUps").map { it.jsonObject }) {
            val followUp = find("followUps", entry.text("id")) ?: continue
            followUp["status"] = JsonPrimitive("confirmed")
            entry["date"]?.let { followUp["date"] = it }
            entry["reason"]?.let { followUp["reason"] = it }
        }
        return jsonResponse(200, buildJsonObject {
            put("state", stateJson(encounter))
            put("refused", JsonArray(refused))
            put("dhis2", JsonArray(emptyList()))
        })
    }

    /** The eScript of the encounter's ordered medications: issued once, its code kept. */
    private fun escript(encounter: Encounter, request: StubRequest): StubResponse {
        val code = encounter.escriptCode ?: "RX-%04d".format(encounters.values.count { it.escriptCode != null } + 1)
        encounter.escriptCode = code
        val base = "https://" + request.header("Host").orEmpty().substringBefore(':')
        return jsonResponse(200, buildJsonObject {
            put("code", code)
            put("token", encounter.uuid)
            put("status", "active")
            put("careCardUrl", "$base/c/$code")
            put("pharmacyUrl", "$base/rx/$code")
            put("whatsappUrl", "https://wa.me/?text=$base/c/$code")
        })
    }

    /** The saved referral as a page (format=html), else the referral to fill in: the saved one or
     *  a draft from the confirmed conditions. */
    private fun referral(encounter: Encounter, request: StubRequest): StubResponse {
        val pt = request.query["lang"] != "en"
        val saved = encounter.referral
        if (request.query["format"] == "html") {
            saved ?: return errorResponse(404, "No referral saved", "no_referral")
            return html(if (pt) "Guia de Transferência" else "Referral", listOf(encounter.patient.name) +
                listOf("destination", "service", "urgency", "reason", "clinicalSummary").mapNotNull { saved.text(it) })
        }
        return jsonResponse(200, saved ?: buildJsonObject {
            put("reason", encounter.proposals.getValue("conditions").filter { it.text("status") == "confirmed" }.mapNotNull { it.text("name") }.joinToString(", "))
        })
    }

    /** Closes the consult: the patient leaves the queues with today's visit in the history. */
    private fun finish(encounter: Encounter): StubResponse {
        val patient = encounter.patient
        encounter.finished = true
        patient.stage = null
        patient.visit = null
        patient.pastVisits += buildJsonObject {
            put("date", LocalDate.now().toString())
            put("location", facility.locations.first().display)
            put("diagnoses", JsonArray(encounter.proposals.getValue("conditions").filter { it.text("status") == "confirmed" }.map { it.getValue("name") }))
            put("note", encounter.notes.filter { it.text("status") == "final" }.mapNotNull { it.text("pt") ?: it.text("en") }.joinToString("\n"))
        }
        return jsonResponse(200, buildJsonObject { put("ok", true) })
    }

    fun stateJson(encounter: Encounter) = buildJsonObject {
        put("encounterUuid", encounter.uuid)
        put("available", true)
        put("patientWeightKg", encounter.weightKg)
        put("autoSend", false)
        put("segments", JsonArray(encounter.segments.map { JsonObject(it) }))
        put("proposals", JsonObject(encounter.proposals.mapValues { (_, items) -> JsonArray(items.map { JsonObject(it) }) }))
        put("notes", JsonArray(encounter.notes.map { JsonObject(it + ("sha256" to JsonPrimitive(hash(it)))) }))
        put("refusals", JsonArray(emptyList()))
    }

    /** The note's hash as the app computes it: SHA-256 of the JSON array [en, pt]. */
    private fun hash(note: Map<String, JsonElement>): String {
        val pair = JsonArray(listOf(note["en"] ?: JsonNull, note["pt"] ?: JsonNull)).toString()
        return MessageDigest.getInstance("SHA-256").digest(pair.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun html(title: String, lines: List<String>) = StubResponse(200,
        ("<!doctype html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>" +
            lines.joinToString("") { "<p>" + it.replace("&", "&amp;").replace("<", "&lt;") + "</p>" } + "</body></html>").toByteArray(),
        "text/html; charset=utf-8")

    private fun Map<String, JsonElement>.text(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    companion object {
        val KINDS = listOf("conditions", "medications", "allergies", "labOrders", "labResults", "followUps", "advice", "unmatched")
        private val CONSULT = Regex("/api/patients/([^/]+)/consult(/finish)?")
        private val ENCOUNTER = Regex("/api/encounters/([^/]+)(/.*)")
        private val SESSION = Regex("/scribe/sessions/([^/]+)/(cancel|complete)")
        private val EDIT = Regex("/scribe/(notes|medications)/([^/]+)")
        private val FORMULARY = Regex("/api/orgs/[^/]+/formulary")
        private val FORMULARY_ITEMS = listOf(
            Triple("Amoxicilina 500 mg", "amoxicilina", "CAP"), Triple("Paracetamol 500 mg", "paracetamol", "TAB"),
            Triple("Arteméter/Lumefantrina 20/120 mg", "artemeter/lumefantrina", "TAB"), Triple("Amlodipina 5 mg", "amlodipina", "TAB"),
            Triple("Cotrimoxazol 480 mg", "sulfametoxazol/trimetoprim", "TAB"),
        ).mapIndexed { i, (name, dci, form) ->
            buildJsonObject { put("id", "f-${i + 1}"); put("name", name); put("dci", dci); put("formCode", form); put("section", "LNME") }
        }
    }
}
