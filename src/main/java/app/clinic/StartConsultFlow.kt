package app.clinic

import connector.ConnectorKind
import connector.ConnectorRegistry
import app.recording.ConnectionPhase
import kotlinx.coroutines.flow.update
import app.recording.phase
import app.recording.reset

/** Return to the start-consult screen: stop pending jobs and any in-flight recording,
 *  leave the active workspace and rebuild a fresh UI state. */
internal suspend fun ClinicViewModel.startConsultFlow() {
    // Cancel the open load/save jobs and abort any in-flight recording.
    loadJob?.cancel(); saveJob?.cancel()
    // Recording is cancelled only while starting, recording or paused; in other phases the scribe
    // is left as it is.
    if (scribeManager.state.value.phase in setOf(ConnectionPhase.STARTING, ConnectionPhase.RECORDING, ConnectionPhase.PAUSED)) {
        scribeManager.cancelRecording()
    }
    // The audio recorder is reset from any non-idle phase, separately from the scribe check above.
    if (audioRecorder.state.value.phase != ConnectionPhase.IDLE) audioRecorder.reset()
    // Leave the active workspace according to its kind.
    when (_state.value.activeWorkspace.kind) {
        ConnectorKind.NETCLINIC -> {
            // Full local Netclinic logout:
            val url = _state.value.activeWorkspace.baseUrl
            netclinicApi.logout(url)
        }
        ConnectorKind.FACILITY -> api.logout()
        ConnectorKind.DEMO -> {
            // Demo mode: reset to the default demo site instead of clearing the workspace.
            val demoSite = ConnectorRegistry.mozambiqueProd
            sessionStore.setActiveWorkspace(demoSite)
            // lastBaseUrl is read back after the switch, so it follows the demo site just stored.
            sessionStore.lastBaseUrl = sessionStore.currentWorkspace().baseUrl
        }
    }
    // Determine the correct landing screen based on environment
    val finalWorkspace = if (sessionStore.currentWorkspace().kind == ConnectorKind.DEMO) {
        ConnectorRegistry.mozambiqueProd
    } else {
        sessionStore.currentWorkspace()
    }

    // Start from a fresh state; only a few fields carry over from the previous one.
    _state.update {
        val preferences = sessionStore.prefs
        AppUiState(
            activeWorkspace = finalWorkspace,
            availableWorkspaces = sessionStore.workspaces(),
            language = preferences.getString("lang", sessionStore.currentWorkspace().defaultLanguage)
                ?: sessionStore.currentWorkspace().defaultLanguage,
            environment = it.environment,
            isOnline = it.isOnline,
            lastEmail = preferences.getString("last_email", "") ?: "",
        )
    }
}
