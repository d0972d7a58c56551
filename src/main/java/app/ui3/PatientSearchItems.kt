package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import app.clinic.AppUiState
import app.data.PatientSummary
import app.strings.AppStrings

// The reception screen's list (PatientSearchScreen): search, the chosen patient and check-in, the
// desk queue, and the registration form.

/** A scan's or a lookup's details fill the registration form, which then opens. */
fun applyRegistrationPrefill(
    ui: AppUiState,
    fullName: MutableState<String>,
    birthDate: MutableState<String>,
    sex: MutableState<String>,
    phone: MutableState<String>,
    nationalId: MutableState<String>,
    address: MutableState<String>,
    showRegistration: MutableState<Boolean>,
) {
    val prefill = ui.registrationPrefill ?: return
    fullName.value = prefill.fullName
    birthDate.value = prefill.birthDate
    // As the first commit's body of this effect (app.ui2.SessionStateLoader): a blank sex becomes
    // "F", and a blank address leaves the field as it was.
    sex.value = prefill.sex.ifBlank { "F" }
    phone.value = prefill.phone
    nationalId.value = prefill.nationalId
    if (prefill.address.isNotBlank()) address.value = prefill.address
    showRegistration.value = true
}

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
                Button(onClick = { onSearch(query.value.trim()) }, enabled = query.value.isNotBlank()) { Text(strings.searchPatient) }
                OutlinedButton(onClick = onNewVisit) { Text(if (strings.lang == "pt") "Ler ID" else "Scan ID") }
                OutlinedButton(onClick = { showRegistration.value = true }) { Text(strings.newPatient) }
            }
        }
    }
    items(ui.receptionSearchResults, key = { "r" + it.id }) { patient -> DeskRow(patient, strings, ui, onSelectPatient, onCheckIn) }
    ui.receptionSelectedPatient?.let { patient ->
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(patient.name, style = MaterialTheme.typography.titleMedium)
                    Text(listOfNotNull(patient.sex, patient.birthDate, patient.openmrsId).joinToString(" · "))
                    Button(onClick = { onCheckIn(patient) }, enabled = !ui.receptionBusy) { Text(strings.checkIn) }
                }
            }
        }
    }
    if (showRegistration.value) item {
        RegistrationForm(ui, strings, closeRegistration, onRegister, fullName, birthDate, sex, phone, nationalId, address)
    }
    item { Text(strings.queueTitle, style = MaterialTheme.typography.titleMedium) }
    if (ui.receptionQueue.isEmpty()) item { Text(strings.queueEmpty) }
    items(ui.receptionQueue, key = { "d" + it.id }) { patient -> DeskRow(patient, strings, ui, onSelectPatient, onCheckIn) }
}

@Composable
private fun DeskRow(patient: PatientSummary, strings: AppStrings, ui: AppUiState, onSelect: Callback, onCheckIn: Callback) =
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        TextButton(onClick = { onSelect(patient) }, modifier = Modifier.weight(1f)) {
            Text(listOfNotNull(patient.name, patient.openmrsId).joinToString(" · "), modifier = Modifier.fillMaxWidth())
        }
        TextButton(onClick = { onCheckIn(patient) }, enabled = !ui.receptionBusy) { Text(strings.checkIn) }
    }

@Composable
private fun RegistrationForm(
    ui: AppUiState, strings: AppStrings, close: () -> Unit, onRegister: O5.i_2, fullName: MutableState<String>,
    birthDate: MutableState<String>, sex: MutableState<String>, phone: MutableState<String>, nationalId: MutableState<String>,
    address: MutableState<String>,
) = Card(Modifier.fillMaxWidth()) {
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(strings.newPatient, style = MaterialTheme.typography.titleMedium)
        Field(fullName, strings.givenName + " / " + strings.familyName)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf("F", "M", "O").forEach { code -> FilterChip(sex.value == code, { sex.value = code }, { Text(code) }) }
        }
        Field(birthDate, strings.birthdate + " (" + strings.birthdateHint + ") / " + strings.estimatedAge)
        Field(phone, if (strings.lang == "pt") "Telefone" else "Phone")
        Field(nationalId, if (strings.lang == "pt") "Nº de identificação" else "ID number")
        Field(address, strings.locality)
        // The name splits into the given name (first word) and the family name; a birth date
        // that is only digits is the estimated age.
        val register = { checkIn: Boolean ->
            val words = fullName.value.trim().split(Regex("\\s+"))
            val dateOrAge = birthDate.value.trim()
            val isAge = dateOrAge.isNotEmpty() && dateOrAge.all { it.isDigit() }
            onRegister(
                words.first(), words.drop(1).joinToString(" "), sex.value, if (isAge) "" else dateOrAge,
                if (isAge) dateOrAge else "", address.value.trim(), checkIn, close,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { register(true) }, enabled = !ui.receptionBusy) { Text(strings.registerAndCheckIn) }
            OutlinedButton(onClick = { register(false) }, enabled = !ui.receptionBusy) { Text(strings.registerOnly) }
        }
        TextButton(onClick = close) { Text(strings.cancel) }
    }
}

@Composable
private fun Field(state: MutableState<String>, label: String) = OutlinedTextField(
    state.value, { state.value = it }, Modifier.fillMaxWidth(), singleLine = true, label = { Text(label) },
    shape = RoundedCornerShape(10.dp),
)
