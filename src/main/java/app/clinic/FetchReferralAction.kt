package app.clinic

import connector.ConnectorKind
import connector.DemoSessionDto
import connector.WorkspaceProfile
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Opens the consult's referral page with [onResult] (title, HTML): the demo session's referral
 * document, or the facility encounter's saved referral (the open encounter, else the finished
 * consult's).
 */
class FetchReferralAction(
    private val workspace: WorkspaceProfile,
    private val demoSession: DemoSessionDto?,
    private val viewModel: ClinicViewModel,
    private val language: String,
    private val patientName: String,
    private val onResult: (String, String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, with the trailing continuation its callers pass. */
    constructor(workspace: WorkspaceProfile, demoSession: DemoSessionDto?, viewModel: ClinicViewModel, language: String, patientName: String, onResult: (String, String) -> Unit, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(workspace, demoSession, viewModel, language, patientName, onResult)

    override suspend fun invoke(scope: CoroutineScope) {
        val pt = language == "pt"
        val title = (if (pt) "Guia de Transferência - " else "Referral - ") + patientName
        val s = viewModel.state.value
        val html = if (workspace.kind == ConnectorKind.DEMO && demoSession != null) {
            val path = demoSession.escript.refHtmlPath
            if (path.isBlank()) {
                viewModel.showMessage(if (pt) "Sem guia de transferência" else "No referral", isError = true)
                return
            }
            viewModel.demoApi.fetchDocument(workspace.baseUrl, path)
        } else {
            val encounterId = s.activeEncounterUuid ?: s.postConsultBundle?.sessionId?.takeIf { it.isNotBlank() } ?: return
            viewModel.apiClient.fetchReferral(encounterId, language = language)
        }
        onResult(title, html)
    }
}
