package app.clinic

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.coroutines.CoroutineScope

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

/** The job as its callers hand it to runOnce: a follow-up confirmed with its date and note. */
internal class AddVisitNoteRequest(
    private val viewModel: ClinicViewModel,
    private val consultId: String,
    private val patientId: String,
    private val takenOnDate: String,
    private val documentType: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.addVisitNote(consultId, patientId, takenOnDate, documentType)
}

/** The name ScribeSaveBinding gives it. */
internal typealias ConfirmFollowUpJob = AddVisitNoteRequest
