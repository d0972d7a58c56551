/*
 * Shows patient search and a registration form in a keyboard-aware LazyColumn, with every field's
 * state held here and passed to patientSearchContent. A LaunchedEffect fills the form from
 * ui.registrationPrefill on first composition and each time that value changes. closeRegistration
 * calls onScanDocument, clears every field except sex, and hides the form.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.clinic.AppUiState
import app.strings.AppStrings

@Composable
fun PatientSearchScreen(
    ui: AppUiState,
    strings: AppStrings,
    onSearch: Callback,
    onSelectPatient: Callback,
    onCheckIn: Callback,
    onNewVisit: () -> Unit,
    onScanDocument: () -> Unit,
    onRegister: SuspendAction2<String, String?>
) {
    // The query always starts empty; it is not seeded from ui.
    val query = remember { mutableStateOf("") }
    val showRegistration = remember { mutableStateOf(false) }
    val fullName = remember { mutableStateOf("") }
    val birthDate = remember { mutableStateOf("") }
    // Sex defaults to "F", and closeRegistration never resets it, so the last choice carries over
    // to the next registration.
    val sex = remember { mutableStateOf("F") }
    val phone = remember { mutableStateOf("") }
    val nationalId = remember { mutableStateOf("") }
    val address = remember { mutableStateOf("") }

    // Keyed on registrationPrefill, this effect reruns with each new value. It also receives
    // showRegistration, so applying a prefill can change whether the form is shown.
    LaunchedEffect(ui.registrationPrefill) {
        applyRegistrationPrefill(ui, fullName, birthDate, sex, phone, nationalId, address, showRegistration)
    }

    // Clears the registration form (the selected sex is kept) and hides it
    val closeRegistration: () -> Unit = {
        onScanDocument()
        fullName.value = ""
        birthDate.value = ""
        phone.value = ""
        nationalId.value = ""
        address.value = ""
        showRegistration.value = false
    }

    // imePadding keeps the list above the on-screen keyboard while a registration field has focus.
    LazyColumn(
        modifier = Modifier.fillMaxSize().imePadding(),
        contentPadding = PaddingValues(18.dp, 16.dp, 18.dp, 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // The items are added from inside the LazyColumn content block, using the same
        // MutableState objects that the prefill effect and closeRegistration write to.
        patientSearchContent(
            ui,
            strings,
            onNewVisit,
            closeRegistration,
            showRegistration,
            onSearch,
            query,
            onSelectPatient,
            onCheckIn,
            onRegister,
            fullName,
            birthDate,
            sex,
            phone,
            nationalId,
            address
        )
    }
}
