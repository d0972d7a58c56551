/*
 * Shows the workspace and clinic switcher full-screen on the theme background, passing the app
 * state and every navigation callback through to ClinicSwitcherScreen. It splits the registered
 * connectors into non-demo workspaces and demo clinics, and keeps the sheet, query and dialog
 * values in remembered state.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.clinic.AppUiState
import app.ui2.ClinicSwitcherScreen
import connector.ConnectorKind
import connector.ConnectorRegistry

@Composable
internal fun showMenu(
    ui: AppUiState,
    onContinueToActiveClinic: () -> Unit,
    onSwitchLocation: (String) -> Unit,
    onSwitchWorkspace: (String) -> Unit,
    onAddCustomClinic: (String) -> Unit,
    onScanWorkspaceQr: () -> Unit,
    onStartSandbox: (String) -> Unit,
    onSignOut: () -> Unit,
) {
    // Only the exact code "pt" selects Portuguese; any other value, including "pt-BR", does not.
    val isPortuguese = ui.language == "pt"
    // These values are kept across recompositions by remember.
    var showSheet by remember { mutableStateOf(false) }
    var query by remember { mutableStateOf("") }
    var showDialog by remember { mutableStateOf(false) }
    // Non-demo workspaces; falls back to every registered non-demo connector when none are available.
    val items = remember(ui.availableWorkspaces) {
        // Filtered again only when the availableWorkspaces key changes.
        ui.availableWorkspaces.filter { it.kind != ConnectorKind.DEMO }
            .ifEmpty {
                ConnectorRegistry.allConnectors.filter { it.kind != ConnectorKind.DEMO }
            }
    }
    // Computed once, with no key, so later changes to the registry are not picked up while this
    // stays composed.
    val clinics = remember {
        ConnectorRegistry.allConnectors.filter { it.kind == ConnectorKind.DEMO }
    }

    Surface(
        Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // Note the crossed names: the non-demo workspaces go in as clinics, while the demo
        // connectors go in as items.
        ClinicSwitcherScreen(
            clinics = items,
            isPortuguese = isPortuguese,
            onSignOut = onSignOut,
            session = ui.session,
            clinicSource = ui.activeWorkspace,
            ui = ui,
            onContinueToActiveClinic = onContinueToActiveClinic,
            onSwitchLocation = onSwitchLocation,
            onSwitchWorkspace = onSwitchWorkspace,
            onScanWorkspaceQr = onScanWorkspaceQr,
            showSheet = showSheet,
            onAddCustomClinic = onAddCustomClinic,
            query = query,
            showDialog = showDialog,
            items = clinics,
            onStartSandbox = onStartSandbox
        )
    }
}
