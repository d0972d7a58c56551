/*
 * Draws the sign-in form inside an animated visibility scope and picks its fields by the session's
 * connector kind. For NETCLINIC it shows an email and password step, or a verification code step
 * with resend and back buttons when uiState.needsCode is set. Any other kind gets an optional
 * location dropdown plus username and password. Typing writes straight into the caller's
 * MutableState holders, mostly through TextFieldCallback, and each button hands the current values
 * to a caller callback. Every submit button is disabled while uiState.authBusy is true.
 */
package app.ui2

import ai.tellenex.app.MainActivity
import app.clinic.AppUiState
import app.clinic.ResendCodeAction
import app.data.FacilityLocation
import connector.ConnectorKind
import connector.ConnectorSession
import app.strings.AppStrings
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/**
 * The state holders belong to the caller, so their text lasts across recompositions and step
 * changes. By use, in the NETCLINIC branch phone holds the email address, code holds the password
 * and email holds the six-digit code.
 */
class AnimatedLoginForm(
    val viewModel: ConnectorSession,
    val uiState: AppUiState,
    val onEmailChange: (String, String) -> Unit,
    val onSubmit: () -> Unit,
    val onPhoneChange: (String, String) -> Unit,
    val onCodeChange: (String, String) -> Unit,
    val email: MutableState<String>,
    val phone: MutableState<String>,
    val code: MutableState<String>,
    val showAccounts: MutableState<Boolean>,
    val strings: AppStrings,
    val onAccountSelect: (FacilityLocation) -> Unit,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The same 12 dp sets both the gap between rows and the corner radius of every field and
        // button.
        val spacing = 12.dp
        Column(verticalArrangement = Arrangement.spacedBy(spacing)) {
            val kind = viewModel.kind
            // Only NETCLINIC uses the email and code flow; every other kind falls through to the
            // location and username form.
            if (kind == ConnectorKind.NETCLINIC) {
                val busy = uiState.authBusy
                if (uiState.needsCode) {
                    Text(
                        uiState.codeHint?.let { "Enter the 6-digit code emailed to $it." }
                            ?: "We emailed a 6-digit verification code for this device.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The code goes into the email state, not into code, so the password kept in
                    // code is left untouched when the user goes back.
                    OutlinedTextField(
                        email.value,
                        onValueChange = { email.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Code") },
                        singleLine = true,
                        shape = RoundedCornerShape(spacing),
                    )
                    // Verification turns on only at exactly six characters: "12345" keeps the
                    // button disabled and "123456" enables it. The characters themselves are not
                    // checked.
                    val canVerify = !busy && email.value.length == 6
                    Button(
                        onClick = { onEmailChange(phone.value, email.value) },
                        modifier = Modifier.fillMaxWidth().heightIn(min = 50.dp),
                        enabled = canVerify,
                        shape = RoundedCornerShape(spacing),
                    ) { ButtonLabel(uiState, 0)(this) }
                    // A fresh code is mailed for the same sign-in (ResendCodeAction).
                    val activity = LocalContext.current as? MainActivity
                    // Resend does something only when the context is a MainActivity with a
                    // non-null viewModel; otherwise the click is ignored. The action runs in that
                    // view model's scope, so leaving this screen does not cancel it. The label
                    // comes from RecordingStatus.ResendCodeButton, cast to the RowScope content
                    // type that TextButton takes.
                    @Suppress("UNCHECKED_CAST")
                    TextButton(
                        onClick = { activity?.viewModel?.let { vm -> vm.viewModelScope.launch { ResendCodeAction(vm, viewModel)() } } },
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        enabled = !busy,
                        content = RecordingStatus.ResendCodeButton as Any as @Composable RowScope.() -> Unit,
                    )
                    // Back only calls onSubmit; this step stays on screen until uiState.needsCode
                    // turns false.
                    TextButton(
                        onClick = onSubmit,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        enabled = !busy,
                    ) { Text("Back") }
                } else {
                    OutlinedTextField(
                        phone.value,
                        onValueChange = TextFieldCallback(phone, 0),
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Email") },
                        singleLine = true,
                        shape = RoundedCornerShape(spacing),
                    )
                    OutlinedTextField(
                        code.value,
                        onValueChange = TextFieldCallback(code, 1),
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Password") },
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        shape = RoundedCornerShape(spacing),
                    )
                    // isNotBlank treats whitespace as empty, so "  " in either field keeps the
                    // button disabled.
                    val hasLocation = !busy && phone.value.isNotBlank() && code.value.isNotBlank()
                    OutlinedButton(
                        onClick = { onPhoneChange(phone.value, code.value) },
                        modifier = Modifier.fillMaxWidth().heightIn(min = 50.dp),
                        enabled = hasLocation,
                        shape = RoundedCornerShape(spacing),
                    ) { ButtonLabel(uiState, 1)(this) }
                }
            } else {
                val locations = uiState.locations
                if (locations.isNotEmpty()) {
                    // sel is null when no location's uuid equals selectedLocationUuid.
                    val sel = locations.firstOrNull { it.uuid == uiState.selectedLocationUuid }
                    // TextFieldCallback kind 2 ignores the Boolean that onExpandedChange passes
                    // and flips showAccounts, so each open or close request toggles the menu.
                    ExposedDropdownMenuBox(
                        expanded = showAccounts.value,
                        onExpandedChange = TextFieldCallback(showAccounts, 2),
                    ) {
                        AccountDropdown(sel, strings, showAccounts, uiState, onAccountSelect)
                    }
                }
                OutlinedTextField(
                    phone.value,
                    onValueChange = TextFieldCallback(phone, 3),
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(strings.username) },
                    singleLine = true,
                    shape = RoundedCornerShape(spacing),
                )
                OutlinedTextField(
                    code.value,
                    onValueChange = TextFieldCallback(code, 4),
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(strings.password) },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    shape = RoundedCornerShape(spacing),
                )
                // Same rule as the NETCLINIC step; the pair then goes to onCodeChange as username
                // first, password second.
                val ready = !uiState.authBusy && phone.value.isNotBlank() && code.value.isNotBlank()
                OutlinedButton(
                    onClick = { onCodeChange(phone.value, code.value) },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 50.dp),
                    enabled = ready,
                    shape = RoundedCornerShape(spacing),
                ) {
                    if (uiState.authBusy) {
                        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                    } else {
                        Text(strings.signIn)
                    }
                }
            }
        }
    }
}
