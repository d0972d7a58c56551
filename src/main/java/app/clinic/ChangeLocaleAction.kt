package app.clinic

import connector.ConnectorKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Moves the signed-in user to another location of the clinic (the account's and the workspace
 * hub's location choice). The facility server moves the session (POST /api/session/location) and
 * the session it answers is kept, with the queues of the new location; other kinds of workspace
 * keep the choice on the device.
 */
class ChangeLocaleAction(
    private val viewModel: ClinicViewModel,
    private val locationUuid: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pt = viewModel.state.value.language == "pt"
        if (viewModel.state.value.activeWorkspace.kind != ConnectorKind.FACILITY) {
            viewModel.state.update { it.copy(selectedLocationUuid = locationUuid) }
            return
        }
        try {
            val body = buildJsonObject { put("locationUuid", locationUuid) }.toString()
            val session = viewModel.apiClient.selectLocation(body)
            viewModel.state.update { it.copy(session = session, selectedLocationUuid = session.locationUuid ?: locationUuid) }
            viewModel.loadUsers(false)
            viewModel.showMessage(if (pt) "Local alterado ✓" else "Location changed ✓")
        } catch (t: Throwable) {
            viewModel.showMessage(t.message ?: if (pt) "Erro ao mudar de local" else "Could not change location", isError = true)
        }
    }
}
