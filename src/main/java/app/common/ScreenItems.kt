/*
 * Builds the LazyList contents of three screens: the doctor's home (header, update banner, search,
 * results and waiting queue), the account screen and the nurse's vitals form. Each extension adds
 * items to a LazyListScope and reads from one AppUiState snapshot, handing user actions back
 * through callbacks rather than changing that state itself. The home header is the exception: it
 * updates MainActivity's view model state directly to open the workspace hub. Text fields keep
 * their contents in MutableState values the caller owns, so the caller decides when those fields
 * are cleared.
 */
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
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import ai.tellenex.app.MainActivity
import app.actions.Fn0
import app.actions.Fn1
import app.actions.Fn3
import app.actions.HomeHeaderItem
import app.clinic.AppUiState
import app.strings.AppStrings
import app.updater.AppUpdateState
import app.ui2.EntryCardLambda
import kotlinx.coroutines.flow.update
import ui.PatientHistory
import ui.theme.ClinicalColors

// The lists of the doctor's home, the account screen and the nurse's vitals, and their small parts.

/** A small centred caption. */
@Composable
fun FooterCaption(text: String, modifier: Modifier?) =
    Text(text, modifier = modifier ?: Modifier, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)

/** The update banner: the new version, install and dismiss. */
internal fun LazyListScope.updateItem(update: AppUpdateState?, isPortuguese: Boolean, onInstall: (() -> Unit)?, onDismiss: (() -> Unit)?) {
    // Adds no item when there is no update state or no available version, so callers can always
    // call this.
    val available = update?.available ?: return
    item {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text((if (isPortuguese) "Nova versão " else "New version ") + available.versionName, Modifier.weight(1f))
            // Progress is a fraction turned into a truncated percentage: for example, 0.456 times
            // 100 gives 45.6, which is shown as "45%".
            if (update.downloading) Text("${(update.progress * 100).toInt()}%")
            if (onInstall != null) TextButton(onClick = onInstall) { Text(if (isPortuguese) "Instalar" else "Install") }
            // The dismiss button appears only when a callback is given and the update is not
            // mandatory, so a mandatory update cannot be hidden.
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
        // This is a safe cast: when the context is not a MainActivity, tapping the workspace name
        // does nothing.
        val activity = LocalContext.current as? MainActivity
        // A missing scan callback becomes an empty lambda. The hub flag is set with update on the
        // state flow, which copies the current state.
        HomeHeaderItem(onScan ?: {}, strings, ui, { activity?.viewModel?.state?.update { it.copy(showWorkspaceHub = true) } }, isPortuguese)
    }
    updateItem(updateState, isPortuguese, onSelectPatient, onDismiss)
    // The banner item exists only while there is a message. It is shown in the error colour when
    // bannerIsError is set, and in the primary colour otherwise.
    ui.bannerMessage?.let { message -> item { Text(message, color = if (ui.bannerIsError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary) } }
    item {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The field writes straight into the caller's query state. The keyboard's search
            // action trims the text the same way the Search button does.
            OutlinedTextField(
                query.value, { query.value = it }, Modifier.fillMaxWidth(),
                label = { Text(strings.searchPatient) }, singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch(query.value.trim()) }),
                shape = RoundedCornerShape(12.dp),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Disabled for a blank query or while a search is running. A query of "  Ana " is
                // sent as "Ana".
                Button(onClick = { onSearch(query.value.trim()) }, enabled = query.value.isNotBlank() && !ui.searching) {
                    Text(if (isPortuguese) "Pesquisar" else "Search")
                }
                if (onScan != null) OutlinedButton(onClick = onScan) { Text(if (isPortuguese) "Ler ID" else "Scan ID") }
                // Cancel shows only when there are results to clear. It empties the query before
                // calling onClearSearch.
                if (onClearSearch != null && ui.searchResults.isNotEmpty()) {
                    TextButton(onClick = { query.value = ""; onClearSearch() }) { Text(strings.cancel) }
                }
            }
        }
    }
    // The "s" prefix here and the "q" prefix on the queue keep the keys unique when the same
    // patient appears in both lists, because one LazyList needs distinct keys.
    items(ui.searchResults, key = { "s" + it.id }) { patient -> PatientItem(patient, null) { onPickPatient(patient.id) } }
    // The queue's card: its title and the button that loads it again (the first commit's EntryCardLambda).
    item { EntryCardLambda(colors, ui, onRefresh, strings)(this, currentComposer, 0) }
    // The empty message is held back while the queue is loading, so an unfinished load is not
    // shown as an empty queue.
    if (ui.doctorQueue.isEmpty() && !ui.queueLoading) item { Text(strings.queueEmpty, color = colors.neutralText) }
    items(ui.doctorQueue, key = { "q" + it.id }) { patient -> PatientItem(patient, strings.startConsult) { onPickPatient(patient.id) } }
}

/**
 * ClinicalColors holds colours as packed Longs. Reading the bits as a ULong gives the packed value
 * that Color takes.
 */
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
                // Falls back to the user's string form, and to an empty string when there is no
                // user either.
                Text(session.display ?: session.user?.toString().orEmpty(), style = MaterialTheme.typography.titleMedium)
                // The organisation name is appended after " · " only when the session has one.
                Text(ui.activeWorkspace.title + (session.orgName?.let { " · $it" } ?: ""))
                Text(strings.rolesLabel + ": " + session.roles.joinToString(", "))
            }
        }
    }
    item {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(strings.languageLabel, style = MaterialTheme.typography.titleSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A chip is selected when ui.language equals its code. Any other language value
                // leaves both chips unselected.
                FilterChip(ui.language == "en", { onLanguageChange("en") }, { Text("English") })
                FilterChip(ui.language == "pt", { onLanguageChange("pt") }, { Text("Português") })
            }
        }
    }
    // The whole location block, including the button below, is left out when there are no
    // locations.
    if (ui.locations.isNotEmpty()) item {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(strings.switchLocation, style = MaterialTheme.typography.titleSmall)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The current location is the first non-null of the session's location uuid, its
                // locationUuid and the selected uuid. When all three are null, no chip is
                // selected.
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
        // Disabled only while a check is reported as running. A null update state leaves the
        // button enabled.
        OutlinedButton(onClick = onCheckForUpdates, enabled = updateState?.checking != true) {
            Text(if (isPt) "Procurar actualização" else "Check for update")
        }
    }
    item { Button(onClick = onSignOut, modifier = Modifier.fillMaxWidth()) { Text(strings.signOut) } }
}

/** The nurse's vitals: the queue, then the chosen patient's card (the first commit's PatientHistory). */
@Suppress("UNCHECKED_CAST")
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
    // Unlike the home queue, this message shows even while the queue may still be loading.
    if (ui.nurseQueue.isEmpty()) item { Text(strings.queueEmpty) }
    items(ui.nurseQueue, key = { it.id }) { patient -> PatientItem(patient, null) { onSelectPatient(patient.id) } }
    // Without a selected patient the screen ends after the queue, with no card.
    val patient = ui.nurseSelectedPatient ?: return
    // The card's save hands the RDT result, the readings and what follows a save to the view
    // model's save; its "change patient" hands null to the pick.
    val save = Fn3(onSaveVitals as (Any?, Any?, Any?) -> Any?)
    val changePatient = Fn1(onSelectPatient as (Any?) -> Any?)
    // Runs after a save to empty the caller's field states.
    val saved = Fn0 { clearFields() }
    item {
        // PatientHistory returns a composable lambda, which is invoked here with this item scope,
        // the current composer and 0.
        PatientHistory(
            ui, save, changePatient, patient, strings, code as D0.d0_2, temp as D0.d0_2, spo2 as D0.d0_2, isEn, sys as D0.d0_2,
            dia as D0.d0_2, hr as D0.d0_2, name as D0.d0_2, weight as D0.d0_2, saved, 1,
        )(this, currentComposer, 0)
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

    /**
     * Forwards to the composable of the same name, wrapping the callback in a plain lambda.
     */
    @JvmStatic
    fun showLabeledField(label: String, value: String, onValueChange: O5.c_2, modifier: Modifier, composer: androidx.compose.runtime.Composer, changed: Int) =
        A0.emit(composer) { app.common.showLabeledField(label, value, { onValueChange(it) }, modifier) }

    /** The vitals card's field. */
    @JvmStatic
    fun vitalField(label: String, value: String, onValueChange: O5.c_2, modifier: Modifier, composer: androidx.compose.runtime.Composer, changed: Int) =
        showLabeledField(label, value, onValueChange, modifier, composer, changed)
}
