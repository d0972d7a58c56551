/*
 * A scrolling column builds the sign-in screen from top to bottom: a title row with the language
 * toggle, an optional update banner, the offline card while not online, the sign-in card, two demo
 * workspace buttons, any error and banner messages, and the ID-scan button. Every piece only reads
 * the state its caller passes and forwards taps to the caller's callbacks. The MutableState flags
 * (form, workspace list, add clinic, locations) belong to the caller and are flipped by the inner
 * card lambdas. AccountDropdown draws the location picker, whose field icon and menu share one
 * expanded state.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.clinic.AppUiState
import app.data.FacilityLocation
import app.strings.AppStrings
import app.ui.AppLogo
import app.updater.AppUpdateState
import connector.ConnectorRegistry
import connector.WorkspaceProfile
import ui.theme.ClinicalColors

/**
 * The sign-in / workspace choice screen: the sign-in card (the Eka sign-in, the workspace, the
 * sign-in form of the workspace's kind), the demo workspaces, and the update banner. Every state is
 * the caller's.
 */
@Composable
fun SignInContent(
    updateState: AppUpdateState,
    portuguese: Boolean,
    onInstall: () -> Unit,
    onDismissUpdate: () -> Unit,
    ui: AppUiState,
    colors: ClinicalColors,
    onScanId: () -> Unit,
    onToggleLanguage: () -> Unit,
    strings: AppStrings,
    onOpenHub: () -> Unit,
    onWebSignIn: () -> Unit,
    formOpen: MutableState<Boolean>,
    workspacesOpen: MutableState<Boolean>,
    profile: WorkspaceProfile,
    profiles: List<WorkspaceProfile>,
    onSelectWorkspace: Callback,
    addClinicOpen: MutableState<Boolean>,
    onAddCustomClinic: Callback,
    clinicUrl: MutableState<String>,
    onVerifyCode: (String, String) -> Unit,
    onBack: () -> Unit,
    onPartnerSignIn: (String, String) -> Unit,
    onSignIn: (String, String) -> Unit,
    code: MutableState<String>,
    username: MutableState<String>,
    password: MutableState<String>,
    locationsOpen: MutableState<Boolean>,
    onSelectLocation: Callback,
    onStartDemo: Callback,
) {
    // The scroll comes before the padding, so the 20 dp padding sits inside the scrolled content
    // and scrolls with it.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The weighted middle column takes the spare width, which pushes the language toggle to
        // the row's end.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            AppLogo(32)
            Column(Modifier.weight(1f)) {
                Text(strings.appTitle, style = MaterialTheme.typography.headlineSmall)
                Text(strings.signInHeading, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // The label names the language a tap switches to, so a Portuguese screen shows "EN".
            TextButton(onClick = onToggleLanguage) { Text(if (portuguese) "EN" else "PT") }
        }
        // Copying the update into a local lets the null check smart-cast it for the banner's lines
        // below.
        val update = updateState.available
        if (update != null) {
            Surface(shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.primaryContainer) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        (if (portuguese) "Nova versão " else "New version ") + update.versionName,
                        modifier = Modifier.weight(1f),
                    )
                    TextButton(onClick = onInstall) { Text(if (portuguese) "Instalar" else "Install") }
                    // A mandatory update offers no dismiss button, only Install.
                    if (!update.isMandatory) TextButton(onClick = onDismissUpdate) { Text(strings.cancel) }
                }
            }
        }
        // The offline card (the first commit's LoginActionsLambda).
        if (!ui.isOnline) LoginActionsLambda(strings, colors, 1)(this)
        // The sign-in card (the first commit's LoginCardLambda): the Eka sign-in, the workspace (tap
        // it to choose another or add a clinic by its URL), and the sign-in form of the workspace's
        // kind behind its toggle.
        Card(Modifier.fillMaxWidth()) {
            // The workspace and clinic callbacks are wrapped into plain lambdas, and a picked
            // location reaches the caller as its uuid only; the card lambda is then run in the
            // card's column scope.
            LoginCardLambda(
                ui, onWebSignIn, formOpen, portuguese, workspacesOpen, profile, profiles, { onSelectWorkspace(it) }, onOpenHub,
                addClinicOpen, { onAddCustomClinic(it) }, clinicUrl, onVerifyCode, onBack, onPartnerSignIn, onSignIn, code,
                username, password, locationsOpen, strings, { location: FacilityLocation -> onSelectLocation(location.uuid) },
            )(this)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The two demo workspaces always appear in this order, and a tap hands that profile to
            // onStartDemo.
            for (demo in listOf(ConnectorRegistry.demoZa, ConnectorRegistry.demoMz)) {
                // Equal weights split the row evenly between the two buttons.
                OutlinedButton(onClick = { onStartDemo(demo) }, modifier = Modifier.weight(1f)) {
                    Text(demo.title, maxLines = 1)
                }
            }
        }
        // The auth error and the banner are independent, so both can show at once.
        ui.authError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The banner is drawn in the error colour when bannerIsError is set, otherwise in the
        // primary colour.
        ui.bannerMessage?.let { Text(it, color = if (ui.bannerIsError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary) }
        // Only this button is centred; the column's other children stay start-aligned.
        TextButton(onClick = onScanId, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text(if (portuguese) "Ler documento de identidade" else "Scan an ID")
        }
    }
}

/** The location picker of the facility sign-in form: a read-only field and its menu. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.AccountDropdown(
    selected: FacilityLocation?,
    strings: AppStrings,
    expanded: MutableState<Boolean>,
    ui: AppUiState,
    onSelect: (FacilityLocation) -> Unit,
) {
    // The field is read-only with an empty change callback and shows an empty value until a
    // location is chosen; menuAnchor places the menu under it.
    OutlinedTextField(
        selected?.name.orEmpty(), {},
        modifier = Modifier.menuAnchor().fillMaxWidth(),
        readOnly = true,
        label = { Text(strings.workLocation) },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) },
        singleLine = true,
    )
    // Dismissing the menu closes it by setting expanded to false, and the item content receives
    // the same state and the menu's scope.
    ExposedDropdownMenu(expanded.value, { expanded.value = false }) { DropdownMenuContent(ui, onSelect, expanded)(this) }
}
