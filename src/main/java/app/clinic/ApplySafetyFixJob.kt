/*
 * Sends one named safety action for a demo session to the workspace's server, then loads the
 * returned session into the view model and shows a success notice; a throwing call skips both.
 */
package app.clinic

import connector.DemoSessionDto
import connector.WorkspaceProfile
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.coroutines.CoroutineScope

class ApplySafetyFixJob(
    private val viewModel: ClinicViewModel,
    private val workspace: WorkspaceProfile,
    private val encounter: DemoSessionDto,
    private val actionName: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val updated = viewModel.demoApi.applySafetyAction(
            baseUrl = workspace.baseUrl,
            sessionId = encounter.id,
            body = buildJsonObject { put("action", actionName) },
        )
        viewModel.applyDemoSession(updated, resetTele = true)
        // Only the language "pt" gets Portuguese text; any other value shows English.
        viewModel.showMessage(
            if (viewModel._state.value.language == "pt") "Correcção de segurança aplicada ✓" else "Safety fix applied ✓",
            isError = false,
        )
    }
}
