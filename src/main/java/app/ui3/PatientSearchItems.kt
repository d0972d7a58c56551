/*
 * Adds the reception screen's rows to a lazy list and prefills its registration form.
 * patientSearchContent reads the UI state and the caller's MutableStates for the query, the form's
 * visibility and the six form fields. It reports every action through callbacks and keeps no state
 * of its own. applyRegistrationPrefill runs SessionStateLoader's suspend block inside a new
 * coroutine scope, so it returns only after that block and any children it launches have finished.
 * It takes the same six field states plus the visibility flag.
 */
package app.ui3

import app.actions.Fn0
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.clinic.AppUiState
import app.common.PatientItem
import app.strings.AppStrings
import app.ui2.ItemCardLambda
import app.ui2.ProfileFormContent
import app.ui2.SessionStateLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// The reception screen's list (PatientSearchScreen): search, the chosen patient and check-in, the
// registration form, the desk queue.

/** A scan's or a lookup's details fill the registration form, which then opens (the form's prefill effect, SessionStateLoader). */
@Suppress("UNCHECKED_CAST")
suspend fun applyRegistrationPrefill(
    ui: AppUiState,
    fullName: MutableState<String>,
    birthDate: MutableState<String>,
    sex: MutableState<String>,
    phone: MutableState<String>,
    nationalId: MutableState<String>,
    address: MutableState<String>,
    showRegistration: MutableState<Boolean>,
) = coroutineScope {
    (SessionStateLoader(ui, fullName, birthDate, sex, phone, nationalId, address, showRegistration, null) as suspend CoroutineScope.() -> Unit)(this)
}

/**
 * Rows go in a fixed order: heading, banner, search box, results, chosen patient, registration
 * form, queue heading, then the queue.
 */
fun LazyListScope.patientSearchContent(
    ui: AppUiState,
    strings: AppStrings,
    onNewVisit: () -> Unit,
    closeRegistration: () -> Unit,
    showRegistration: MutableState<Boolean>,
    onSearch: Callback,
    query: MutableState<String>,
    onSelectPatient: Callback,
    onCheckIn: Callback,
    onRegister: SuspendAction2<String, String?>,
    fullName: MutableState<String>,
    birthDate: MutableState<String>,
    sex: MutableState<String>,
    phone: MutableState<String>,
    nationalId: MutableState<String>,
    address: MutableState<String>,
) {
    item { Text(strings.tabReception, style = MaterialTheme.typography.headlineSmall) }
    // A banner row exists only while bannerMessage is non-null; bannerIsError picks the error or
    // primary colour.
    ui.bannerMessage?.let { message ->
        item { Text(message, color = if (ui.bannerIsError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary) }
    }
    item {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                query.value, { query.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                label = { Text(strings.searchPatient) }, shape = RoundedCornerShape(12.dp),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Searches the trimmed query, and only when it has a non-blank character. "  ana "
                // searches "ana", while "   " leaves the button disabled.
                Button(onClick = { onSearch(query.value.trim()) }, enabled = query.value.isNotBlank()) { Text(strings.searchPatient) }
                OutlinedButton(onClick = onNewVisit) { Text(if (strings.lang == "pt") "Ler ID" else "Scan ID") }
                // Toggles the form, so a second tap hides it again.
                OutlinedButton(onClick = { showRegistration.value = !showRegistration.value }) { Text(strings.newPatient) }
            }
        }
    }
    // Keys are prefixed "r" here and "d" in the queue, so a patient with id 7 in both lists gets
    // the keys "r7" and "d7". Lazy list keys must be unique, and a bare id would clash.
    items(ui.receptionSearchResults, key = { "r" + it.id }) { patient -> PatientItem(patient, null) { onSelectPatient(patient) } }
    // The chosen patient's card (the first commit's ItemCardLambda): check in, or change patient.
    ui.receptionSelectedPatient?.let { patient ->
        item { ItemCardLambda(patient, ui, onCheckIn, onSelectPatient, strings, 1)(this, currentComposer, 0) }
    }
    // The registration form with its warning (the first commit's ProfileFormContent): registered,
    // it closes.
    if (showRegistration.value) item {
        // closeRegistration is wrapped as an Fn0 for the form's close action.
        val close = Fn0 { closeRegistration() }
        // The six field states go in the same order that applyRegistrationPrefill takes them:
        // name, birth date, sex, phone, national ID, address.
        @Suppress("UNCHECKED_CAST")
        ProfileFormContent(
            strings, ui, onRegister, close, fullName as D0.d0_2, birthDate as D0.d0_2, sex as D0.d0_2, phone as D0.d0_2,
            nationalId as D0.d0_2, address as D0.d0_2, 1,
        )(this, currentComposer, 0)
    }
    item { Text(strings.queueTitle, style = MaterialTheme.typography.titleMedium) }
    // The empty notice stands in for the queue only when it has no entries; the heading above is
    // always shown.
    if (ui.receptionQueue.isEmpty()) item { Text(strings.queueEmpty) }
    items(ui.receptionQueue, key = { "d" + it.id }) { patient -> PatientItem(patient, null) { onSelectPatient(patient) } }
}
