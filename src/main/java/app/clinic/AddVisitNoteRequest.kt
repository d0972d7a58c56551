package app.clinic

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/** Record a visit note on the open encounter: its id and date, plus the reason when
 *  one is given. */
internal suspend fun ClinicViewModel.addVisitNote(
    consultId: String,
    patientId: String,
    takenOnDate: String,
    documentType: String?,
) {
    val note = buildJsonObject {
        // The patient id goes under "id", untrimmed. A null or blank document type leaves out
        // "reason" entirely.
        put("id", JsonPrimitive(patientId))
        put("date", JsonPrimitive(takenOnDate.trim()))
        if (!documentType.isNullOrBlank()) put("reason", JsonPrimitive(documentType.trim()))
    }
    applySaveResult(
        api.confirmEncounter(
            consultId = consultId,
            visitNotes = listOf(note),
        )
    )
}
