/*
 * Stand-in for the facility clinic server's pharmacy (answered through FacilityPart): an eScript
 * issued at the end of a consult (FacilityConsults) is looked up by its code and dispensed once;
 * dispensing it again is refused with 409. All state is in memory.
 */
package stubserver

import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

class FacilityPharmacy(private val facility: FacilityPart) {
    /** When each dispensed eScript was dispensed, by code. */
    val dispensedAt = HashMap<String, String>()

    fun answers(path: String) = ESCRIPT.matches(path)

    fun handle(request: StubRequest, path: String): StubResponse {
        val m = ESCRIPT.matchEntire(path)!!
        val code = decode(m.groupValues[1])
        val encounter = facility.consults.encounters.values.firstOrNull { it.escriptCode == code }
            ?: return errorResponse(404, "Prescription not found", "escript_not_found")
        return when (request.method + " " + m.groupValues[2]) {
            "GET " -> jsonResponse(200, escriptJson(encounter, code))
            "POST /dispense" -> {
                if (code in dispensedAt) return errorResponse(409, "Already dispensed", "already_dispensed")
                dispensedAt[code] = Instant.now().toString()
                jsonResponse(200, escriptJson(encounter, code))
            }
            else -> errorResponse(404, "No such endpoint: ${request.method} $path", "not_found")
        }
    }

    /** The eScript: the patient, the facility and the medications ordered at the consult. */
    private fun escriptJson(encounter: FacilityConsults.Encounter, code: String) = buildJsonObject {
        fun text(item: Map<String, *>, key: String) = (item[key] as? JsonPrimitive)?.contentOrNull
        put("code", code)
        put("status", if (code in dispensedAt) "dispensed" else "active")
        put("patientName", encounter.patient.name)
        put("facilityName", facility.orgName)
        put("dispensedAt", dispensedAt[code])
        put("medications", JsonArray(encounter.proposals.getValue("medications").filter { text(it, "status") == "ordered" }.map { med ->
            buildJsonObject {
                put("name", text(med, "name"))
                put("instructions", text(med, "instructions"))
                put("quantity", text(med, "quantity"))
            }
        }))
    }

    companion object {
        private val ESCRIPT = Regex("/api/escripts/([^/]+)(/dispense)?")
    }
}
