/*
 * Turns a history payload of loose, FHIR-like JSON objects into a LongitudinalHistory of plain
 * labels and visit summaries. toHistory only delegates to buildSummary, which handles each list on
 * its own. For each entry it tries several keys in a fixed order, trims the chosen text, drops
 * blank results and removes duplicates. Past visits become PastVisitEntry values built from a date
 * prefix, a location and a summary. todayVitals and partial are not read here.
 */
package app.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// Patient history payload: today's vitals plus FHIR-like JSON objects for
// conditions, medications, allergies and past visits.
@Serializable
data class PatientHistoryResponse(
    val todayVitals: List<VitalReading> = emptyList(),
    val conditions: List<JsonObject> = emptyList(),
    val medications: List<JsonObject> = emptyList(),
    val allergies: List<JsonObject> = emptyList(),
    val pastVisits: List<JsonObject> = emptyList(),
    val partial: Boolean = false,
) {
    /**
     * Extracts readable labels from the FHIR-like entries and builds the
     * longitudinal history. [includeLabelPt] prefers the Portuguese labels
     * and the Portuguese fallback text for past visits.
     */
    fun toHistory(includeLabelPt: Boolean) = buildSummary(includeLabelPt)

    fun buildSummary(includeLabelPt: Boolean): LongitudinalHistory {
        // allergies
        val allergies = allergies.mapNotNull { a ->
             val code = a["code"] as? JsonObject
             // The first key that gives a non-null string wins: code.text, then the display of the
             // first code.coding element, then allergen, then display. A JSON null value counts as
             // missing, so the search moves on to the next key.
             val label = code?.get("text")?.jsonPrimitive?.contentOrNull
                 ?: (code?.get("coding") as? JsonArray)?.firstOrNull()?.jsonObject
                     ?.get("display")?.jsonPrimitive?.contentOrNull
                 ?: a["allergen"]?.jsonPrimitive?.contentOrNull
                 ?: a["display"]?.jsonPrimitive?.contentOrNull
             // Labels are trimmed before distinct() runs, so "Penicillin " and "Penicillin" count
             // as one entry.
             label?.trim()?.takeIf { it.isNotBlank() }
         }
         .distinct()
      // meds
      val medications = medications.mapNotNull { m ->
          val concept = m["medicationCodeableConcept"] as? JsonObject
          // A medication reference object is used only for its display text, after both places in
          // the concept have been tried.
          val resourceRef = m["medicationReference"] as? JsonObject
          val label = concept?.get("text")?.jsonPrimitive?.contentOrNull
              ?: (concept?.get("coding") as? JsonArray)?.firstOrNull()?.jsonObject
                  ?.get("display")?.jsonPrimitive?.contentOrNull
              ?: resourceRef?.get("display")?.jsonPrimitive?.contentOrNull
              ?: m["display"]?.jsonPrimitive?.contentOrNull
          label?.trim()?.takeIf { it.isNotBlank() }
         }
        .distinct()
      // conditions
      val conditions = conditions.mapNotNull { c ->
          val localizedDisplay = if (includeLabelPt)
              // labelPt is read only when Portuguese labels are requested. A blank value falls
              // through to the code labels at the next step.
              c["labelPt"]?.jsonPrimitive?.contentOrNull
          else null
          val code = c["code"] as? JsonObject
          val label = localizedDisplay?.takeIf { it.isNotBlank() }
              ?: code?.get("text")?.jsonPrimitive?.contentOrNull
              ?: (code?.get("coding") as? JsonArray)?.firstOrNull()?.jsonObject
                  ?.get("display")?.jsonPrimitive?.contentOrNull
              ?: c["display"]?.jsonPrimitive?.contentOrNull

          label?.trim()?.takeIf { it.isNotBlank() }
      }
      .distinct()

      // past visits
      val pastVisits = pastVisits.mapNotNull { p ->
          val startDt = (p["date"] ?: p["startDatetime"] ?: p["start"])?.jsonPrimitive?.contentOrNull ?: ""
          // This keeps the first ten characters, which is the date part of an ISO-8601 datetime.
          // If none of the three keys is present, the date is an empty string.
          val startDate = startDt.take(10)

          // the location may be a plain string or an object carrying a display name
          val location = ((p["location"] ?: p["locationDisplay"]) as? JsonPrimitive)?.contentOrNull
              ?: (p["location"] as? JsonObject)?.get("display")?.jsonPrimitive?.contentOrNull
              ?: ""
          // Diagnoses may be plain strings or objects with name or display. Any other kind of
          // element is skipped.
          val diag = (p["diagnoses"] as? JsonArray)?.mapNotNull { symbol ->
              when (symbol) {
                  is JsonPrimitive -> symbol.contentOrNull
                  is JsonObject -> symbol["name"]?.jsonPrimitive?.contentOrNull
                      ?: symbol["display"]?.jsonPrimitive?.contentOrNull
                  else -> null
              }
          } ?: emptyList()
          val reason = p["note"]?.jsonPrimitive?.contentOrNull?.trim() ?: ""

          val parts = buildList {
              if (diag.isNotEmpty()) add(diag.joinToString(", "))
              // The note is cut to 160 characters so that a long free-text note does not swamp the
              // summary.
              if (reason.isNotBlank()) add(reason.take(160))
          }
          // For example, diagnoses ["Asthma", "Flu"] and the note "cough" give "Asthma, Flu —
          // cough".
          var summary = parts.joinToString(" \u2014 ")
          // A visit with no diagnoses and no note still gets a summary, in the language chosen by
          // includeLabelPt.
          if (summary.isBlank()) {
              summary = if (includeLabelPt) "Consulta anterior" else "Prior clinic visit"
          }
          if (startDate.isBlank() && summary.isBlank()) null else PastVisitEntry(startDate, location, summary)
      }
      // The lists are passed in the order the LongitudinalHistory constructor expects.
      return LongitudinalHistory(allergies, medications, conditions, pastVisits)
      }
}
