package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ai.tellenex.app.MainActivity
import app.actions.HomeHeaderItem
import app.clinic.AppUiState
import app.strings.AppStrings
import app.updater.AppUpdateState
import kotlinx.coroutines.flow.update
import ui.theme.ClinicalColors

// The lists of the doctor's home, the account screen and the nurse's vitals, and their small parts.

/** A small centred caption. */
@Composable
fun FooterCaption(text: String, modifier: Modifier?) =
    Text(text, modifier = modifier ?: Modifier, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)

/** The update banner: the new version, install and dismiss. */
internal fun LazyListScope.updateItem(update: AppUpdateState?, isPortuguese: Boolean, onInstall: (() -> Unit)?, onDismiss: (() -> Unit)?) {
    val available = update?.available ?: return
    item {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text((if (isPortuguese) "Nova versão " else "New version ") + available.versionName, Modifier.weight(1f))
            if (update.downloading) Text("${(update.progress * 100).toInt()}%")
            if (onInstall != null) TextButton(onClick = onInstall) { Text(if (isPortuguese) "Instalar" else "Install") }
            if (onDismiss != null && !available.isMandatory) TextButton(onClick = onDismiss) { Text("✕") }
        }
    }
}

/** The doctor's home: search, the results, the waiting queue. */
internal fun LazyListScope.patientSearchItems(
    updateState: AppUpdateState?,
    ui: AppUiState,
    onRefresh: () -> Unit,
    strings: AppStrings,
    onSelectPatient: (() -> Unit)?,
    isPortuguese: Boolean,
    onScan: (() -> Unit)?,
    onClearSearch: (() -> Unit)?,
    onDismiss: (() -> Unit)?,
    colors: ClinicalColors,
    onSearch: (String) -> Unit,
    query: MutableState<String>,
    onPickPatient: (String) -> Unit,
) {
    // The header: tapping the workspace's name opens the workspace hub; its button scans an ID.
    item {
        val activity = LocalContext.current as? MainActivity
        HomeHeaderItem(onScan ?: {}, strings, ui, { activity?.viewModel?.state?.update { it.copy(showWorkspaceHub = true) } }, isPortuguese)
    }
    updateItem(updateState, isPortuguese, onSelectPatient, onDismiss)
    ui.bannerMessage?.let { message -> item { Text(message, color = if (ui.bannerIsError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary) } }
    item {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                query.value, { query.value = it }, Modifier.fillMaxWidth(),
                label = { Text(strings.searchPatient) }, singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch(query.value.trim()) }),
                shape = RoundedCornerShape(12.dp),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { onSearch(query.value.trim()) }, enabled = query.value.isNotBlank() && !ui.searching) {
                    Text(if (isPortuguese) "Pesquisar" else "Search")
                }
                if (onScan != null) OutlinedButton(onClick = onScan) { Text(if (isPortuguese) "Ler ID" else "Scan ID") }
                if (onClearSearch != null && ui.searchResults.isNotEmpty()) {
                    TextButton(onClick = { query.value = ""; onClearSearch() }) { Text(strings.cancel) }
                }
            }
        }
    }
    items(ui.searchResults, key = { "s" + it.id }) { patient -> PatientItem(patient, null) { onPickPatient(patient.id) } }
    item {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(strings.queueTitle, style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = onRefresh) { Text(strings.checkNow) }
        }
    }
    if (ui.doctorQueue.isEmpty() && !ui.queueLoading) item { Text(strings.queueEmpty, color = colors.neutralText) }
    items(ui.doctorQueue, key = { "q" + it.id }) { patient -> PatientItem(patient, strings.startConsult) { onPickPatient(patient.id) } }
}

private val ClinicalColors.neutralText get() = androidx.compose.ui.graphics.Color(neutralPillFg.toULong())

/** The account screen: the session, language, location, the app update and sign-out. */
@OptIn(ExperimentalLayoutApi::class)
internal fun LazyListScope.settingsMenuItems(
    updateState: AppUpdateState?,
    ui: AppUiState,
    onSetCorrectionPoint: (() -> Unit)?,
    strings: AppStrings,
    isPt: Boolean,
    onLanguageChange: (String) -> Unit,
    onSwitchLocation: (String) -> Unit,
    onInstallUpdate: (() -> Unit)?,
    onSettingsAction: (() -> Unit)?,
    onCheckForUpdates: (() -> Unit)?,
    onSignOut: () -> Unit,
) {
    item { Text(strings.tabAccount, style = MaterialTheme.typography.headlineSmall) }
    ui.bannerMessage?.let { message -> item { Text(message, color = if (ui.bannerIsError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary) } }
    ui.session?.let { session ->
        item {
            Column {
                Text(session.display ?: session.user?.toString().orEmpty(), style = MaterialTheme.typography.titleMedium)
                Text(ui.activeWorkspace.title + (session.orgName?.let { " · $it" } ?: ""))
                Text(strings.rolesLabel + ": " + session.roles.joinToString(", "))
            }
        }
    }
    item {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(strings.languageLabel, style = MaterialTheme.typography.titleSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(ui.language == "en", { onLanguageChange("en") }, { Text("English") })
                FilterChip(ui.language == "pt", { onLanguageChange("pt") }, { Text("Português") })
            }
        }
    }
    if (ui.locations.isNotEmpty()) item {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(strings.switchLocation, style = MaterialTheme.typography.titleSmall)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val current = ui.session?.location?.uuid ?: ui.session?.locationUuid ?: ui.selectedLocationUuid
                ui.locations.forEach { location ->
                    FilterChip(location.uuid == current, { onSwitchLocation(location.uuid) }, { Text(location.name) })
                }
            }
            if (onSetCorrectionPoint != null) TextButton(onClick = onSetCorrectionPoint) { Text(strings.checkNow) }
        }
    }
    updateItem(updateState, isPt, onInstallUpdate, onSettingsAction)
    if (onCheckForUpdates != null) item {
        OutlinedButton(onClick = onCheckForUpdates, enabled = updateState?.checking != true) {
            Text(if (isPt) "Procurar actualização" else "Check for update")
        }
    }
    item { Button(onClick = onSignOut, modifier = Modifier.fillMaxWidth()) { Text(strings.signOut) } }
}

/** The nurse's vitals: the queue, then the chosen patient's form. */
internal fun LazyListScope.vitalsFormItems(
    ui: AppUiState,
    strings: AppStrings,
    onSaveVitals: (String, String, String) -> Unit,
    onSelectPatient: (String) -> Unit,
    code: MutableState<String?>,
    name: MutableState<String>,
    spo2: MutableState<String>,
    isEn: Boolean,
    sys: MutableState<String>,
    dia: MutableState<String>,
    hr: MutableState<String>,
    temp: MutableState<String>,
    weight: MutableState<String>,
    clearFields: () -> Unit,
) {
    item { Text(strings.vitalsHeading, style = MaterialTheme.typography.headlineSmall) }
    ui.bannerMessage?.let { message -> item { Text(message) } }
    if (ui.nurseQueue.isEmpty()) item { Text(strings.queueEmpty) }
    items(ui.nurseQueue, key = { it.id }) { patient -> PatientItem(patient, null) { onSelectPatient(patient.id) } }
    val patient = ui.nurseSelectedPatient ?: ui.receptionSelectedPatient ?: return
    item {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(patient.name, style = MaterialTheme.typography.titleMedium)
            Text(strings.malariaRdt)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("positive" to strings.rdtPositive, "negative" to strings.rdtNegative, "not_done" to strings.rdtNotDone)
                    .forEach { (value, label) -> FilterChip(code.value == value, { code.value = value }, { Text(label) }) }
            }
            val fields = listOf(
                temp to "Temp (°C)", spo2 to "SpO₂ (%)", sys to (if (isEn) "Systolic" else "Sistólica"),
                dia to (if (isEn) "Diastolic" else "Diastólica"), hr to (if (isEn) "Pulse" else "Pulso"),
                name to (if (isEn) "Resp. rate" else "Freq. resp."), weight to (if (isEn) "Weight (kg)" else "Peso (kg)"),
            )
            fields.chunked(2).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    row.forEach { (state, label) -> showLabeledField(label, state.value, { state.value = it }, Modifier.weight(1f)) }
                }
            }
            Button(
                onClick = {
                    val vitals = mapOf(
                        "temperature" to temp.value, "spo2" to spo2.value, "systolic" to sys.value, "diastolic" to dia.value,
                        "pulse" to hr.value, "respiratoryRate" to name.value, "weight" to weight.value, "malariaRdt" to code.value.orEmpty(),
                    )
                    // The view model's save takes the entry (none: a new one), the values and what follows a save.
                    @Suppress("UNCHECKED_CAST")
                    (onSaveVitals as (Any?, Any?, Any?) -> Unit)(null, vitals, clearFields)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !ui.nurseBusy,
            ) { Text(strings.saveVitals) }
        }
    }
}

/** The names Java and Kotlin callers give AppComposables.kt's composables, in compiled form. */
object AppComposables {
    @JvmStatic
    fun showVitalsForm(ui: AppUiState, strings: AppStrings, onSelectPatient: O5.c_2, onSaveVitals: O5.f_2, composer: androidx.compose.runtime.Composer, changed: Int) =
        A0.emit(composer) {
            @Suppress("UNCHECKED_CAST")
            app.common.showVitalsForm(ui, strings, { onSelectPatient(it) }, onSaveVitals as (String, String, String) -> Unit)
        }

    @JvmStatic
    fun showLabeledField(label: String, value: String, onValueChange: O5.c_2, modifier: Modifier, composer: androidx.compose.runtime.Composer, changed: Int) =
        A0.emit(composer) { app.common.showLabeledField(label, value, { onValueChange(it) }, modifier) }

    /** The vitals card's field. */
    @JvmStatic
    fun vitalField(label: String, value: String, onValueChange: O5.c_2, modifier: Modifier, composer: androidx.compose.runtime.Composer, changed: Int) =
        showLabeledField(label, value, onValueChange, modifier, composer, changed)
}
