/*
 * Draws the workspace hub as one scrolling column. At the top, a card for the active workspace
 * holds the session header, the workspace's own card, location chips and a continue button. Below
 * it come the other workspaces as tappable cards, the add-by-URL and scan-QR controls, an optional
 * sandbox row and sign-out. Every choice leaves through the callbacks, and the caller decides what
 * happens next. The screen keeps only two pieces of local state: the URL being typed and whether
 * the add row is open.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.clinic.AppUiState
import app.data.SessionInfo
import connector.WorkspaceProfile

/**
 * The workspace hub: continue to the active clinic or change its location, switch to another
 * workspace, add one by its clinic URL or its QR code, open a sandbox, sign out.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ClinicSwitcherScreen(
    clinics: List<WorkspaceProfile>,
    isPortuguese: Boolean,
    onSignOut: () -> Unit,
    session: SessionInfo?,
    clinicSource: WorkspaceProfile,
    ui: AppUiState,
    onContinueToActiveClinic: () -> Unit,
    onSwitchLocation: (String) -> Unit,
    onSwitchWorkspace: (String) -> Unit,
    onScanWorkspaceQr: () -> Unit,
    showSheet: Boolean,
    onAddCustomClinic: (String) -> Unit,
    query: String,
    showDialog: Boolean,
    items: List<WorkspaceProfile>,
    onStartSandbox: (String) -> Unit,
) {
    // pt chooses between the Portuguese and English literals for every label on this screen.
    val pt = isPortuguese
    // remember has no key, so query only seeds the field on first composition; a later change to
    // query does not reset what was typed.
    val url = remember { mutableStateOf(query) }
    // In the same way, showSheet or showDialog open the add row only on first composition; after
    // that, only the Add clinic button toggles it.
    val adding = remember { mutableStateOf(showSheet || showDialog) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(if (pt) "Áreas de trabalho" else "Workspaces", style = MaterialTheme.typography.headlineSmall)
        Surface(shape = RoundedCornerShape(14.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
            Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The session header (the first commit's ScreenContent, kind 4), then the workspace.
                ScreenContent(4, session, clinicSource, pt)(currentComposer, 0)
                ItemCardContent(clinicSource, true)
                // The location chips appear only when the state lists locations.
                if (ui.locations.isNotEmpty()) FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The selected location is the session's location uuid, else its locationUuid.
                    // With no session, current is null and no chip is selected.
                    val current = session?.location?.uuid ?: session?.locationUuid
                    ui.locations.forEach { location ->
                        FilterChip(location.uuid == current, { onSwitchLocation(location.uuid) }, { Text(location.name) })
                    }
                }
                Button(onClick = onContinueToActiveClinic, modifier = Modifier.fillMaxWidth()) {
                    Text(if (pt) "Continuar" else "Continue")
                }
            }
        }
        Text(if (pt) "Mudar de área" else "Switch workspace", style = MaterialTheme.typography.titleSmall)
        // Leaves out every workspace whose id equals the active one, so the active clinic appears
        // only in the card above.
        clinics.filter { it.id != clinicSource.id }.forEach { clinic ->
            Surface(onClick = { onSwitchWorkspace(clinic.id) }, shape = RoundedCornerShape(12.dp), modifier = Modifier.fillMaxWidth()) {
                ItemCardContent(clinic, false)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Opens the add row if it is closed and closes it if it is open; the typed URL is kept
            // between toggles.
            OutlinedButton(onClick = { adding.value = !adding.value }) { Text(if (pt) "Adicionar clínica" else "Add clinic") }
            OutlinedButton(onClick = onScanWorkspaceQr) { Text(if (pt) "Ler QR" else "Scan QR") }
        }
        if (adding.value) Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                url.value, { url.value = it }, Modifier.weight(1f), singleLine = true,
                placeholder = { Text("https://") }, shape = RoundedCornerShape(10.dp),
            )
            Button(onClick = { onAddCustomClinic(url.value.trim()) }, enabled = url.value.isNotBlank()) {
                Text(if (pt) "Adicionar" else "Add")
            }
        }
        // The sandbox heading and its buttons are hidden when items is empty. Each button passes
        // its demo's id.
        if (items.isNotEmpty()) {
            Text(if (pt) "Ambiente de treino" else "Training sandbox", style = MaterialTheme.typography.titleSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items.forEach { demo -> OutlinedButton(onClick = { onStartSandbox(demo.id) }) { Text(demo.title) } }
            }
        }
        // Sign-out is always shown, whatever the session or workspace state.
        TextButton(onClick = onSignOut) { Text(if (pt) "Terminar sessão" else "Sign out") }
    }
}
