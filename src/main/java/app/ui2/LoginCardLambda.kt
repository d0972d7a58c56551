/*
 * Lays out the login card: a full-width sign-in button, a tappable provider header that expands
 * the clinic option list, a divider, and a toggle row that reveals the credential form. The caller
 * owns the MutableState holders and passes them unchanged into the child lambdas, so a toggle
 * flipped here and anything the children write go to the same state. The ColumnScope argument is
 * not used; a new Column with 20dp padding and 14dp spacing holds everything.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.clinic.AppUiState
import app.data.AuthProvider
import app.strings.AppStrings

/**
 * Holds no state of its own. Every field is a value, callback or state holder supplied by the
 * caller, and most are only forwarded to SignInButtonLambda, ProviderHeaderLambda,
 * ClinicOptionsLambda or SignInFormLambda.
 */
class LoginCardLambda(
    val session: AppUiState,
    val onSignIn: Function0<Unit>,
    val showPassword: MutableState<Boolean>,
    val spanish: Boolean,
    val expanded: MutableState<Boolean>,
    val provider: connector.WorkspaceProfile,
    val options: List<connector.WorkspaceProfile>,
    val onSelect: Function1<connector.WorkspaceProfile, Unit>,
    val onDismiss: Function0<Unit>,
    val selected: MutableState<Boolean>,
    val onChange: Function1<String?, Unit>,
    val errorState: MutableState<String>,
    val onValueChange: Function2<String, String, Unit>,
    val onFieldClick: Function0<Unit>,
    val onEvent: Function2<String, String, Unit>,
    val onAction: Function2<String, String, Unit>,
    val firstState: MutableState<String>,
    val secondState: MutableState<String>,
    val thirdState: MutableState<String>,
    val fourthState: MutableState<Boolean>,
    val strings: AppStrings,
    val onLogin: Function1<app.data.FacilityLocation, Unit>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier
                .padding(20.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement
                .spacedBy(14.dp)
        ) {
            // Sign-in is allowed only when no auth request is running and the device is online.
            // For example, isOnline true with isAuthBusy true gives false, and so does isOnline
            // false.
            val enabled = !session.isAuthBusy && session.isOnline
            // onSignIn is passed straight through, so the enabled flag is the only check made here
            // before it runs.
            androidx.compose.material3.Button(
                onClick = onSignIn,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 54.dp),
                enabled = enabled,
                shape = RoundedCornerShape(14.dp)
            ) {
                // The button's RowScope is handed to the label, along with showPassword, the same
                // holder the toggle row below flips.
                SignInButtonLambda(session, spanish, showPassword)(this)
            }
            // Each tap inverts expanded, and the header and the option list below both read that
            // same holder, so they stay in step.
            Surface(
                onClick = { expanded.value = !expanded.value },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.65f)
            ) {
                ProviderHeaderLambda(spanish, provider, expanded)()
            }
            // The option list is composed only while expanded is true, animating in and out, and
            // its AnimatedVisibilityScope is passed on as the scope.
            androidx.compose.animation.AnimatedVisibility(visible = expanded.value) {
                ClinicOptionsLambda(
                    options,
                    provider,
                    onSelect,
                    expanded,
                    onDismiss,
                    selected,
                    spanish,
                    onChange,
                    errorState
                )(this)
            }
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)

            // Header row that toggles the sign-in form below it
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showPassword.value = !showPassword.value }
                    .padding(vertical = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon and label are grouped so that SpaceBetween in the outer row pushes the
                // chevron to the far end.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null because the text label next to it carries the
                    // meaning.
                    androidx.compose.material3.Icon(
                        imageVector = Icons.Outlined.Lock,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // NETCLINIC providers get the email label and every other provider falls to
                    // the else branch; spanish only picks which string of each pair is shown.
                    val label = when (provider.authProvider) {
                        AuthProvider.NETCLINIC -> if (spanish) {
                            "Entrar com e-mail Carebridge"
                        } else {
                            "Sign in with Carebridge email"
                        }

                        else -> if (spanish) {
                            "Entrar com conta OpenMRS da cl\u00ednica"
                        } else {
                            "Sign in with clinic OpenMRS account"
                        }
                    }
                    androidx.compose.material3.Text(
                        text = label,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                // The chevron mirrors showPassword: ExpandLess while the form is open, ExpandMore
                // while it is hidden.
                androidx.compose.material3.Icon(
                    imageVector = if (showPassword.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // The credential form is shown only while showPassword is true, the flag the row above
            // toggles on each click.
            androidx.compose.animation.AnimatedVisibility(visible = showPassword.value) {
                // All field states and callbacks go through unchanged; onLogin expects a
                // FacilityLocation, which this card never builds itself.
                SignInFormLambda(
                    provider,
                    session,
                    onValueChange,
                    onFieldClick,
                    onEvent,
                    onAction,
                    firstState,
                    secondState,
                    thirdState,
                    fourthState,
                    strings,
                    onLogin
                )(this)
            }
        }
    }
}
