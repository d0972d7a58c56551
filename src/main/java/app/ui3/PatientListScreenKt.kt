/*
 * Builds the patient list and sign-in screen by working out its inputs, holding local UI state,
 * and passing everything to SignInContent inside a full-screen Surface. The demo connector kind is
 * removed from both the current profile and the profile list, with ConnectorRegistry defaults used
 * in its place. Text fields, menu flags and dialog flags live in remembered MutableStates owned
 * here and handed down for SignInContent to change. A second overload takes untyped Function1
 * callbacks plus composer and changed values, turns them into Callback and calls the first
 * overload.
 */
@file:JvmName("PatientListScreenKt")

package app.ui3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.clinic.AppUiState
import app.strings.AppStrings
import ui.theme.ClinicalThemeValues as ClinicalTheme
import app.updater.AppUpdateState
import app.ui2.SignInContent
import connector.ConnectorKind
import connector.ConnectorRegistry

@Composable
fun PatientListScreen(
    ui: AppUiState,
    strings: AppStrings,
    onItemClick: Callback,
    onSelectItem: Callback,
    onDiagnosisClick: Callback,
    onPageAction: () -> Unit,
    onDiagnosisAction: () -> Unit,
    onRetry: Callback,
    onPrimarySignIn: () -> Unit,
    onTermsClick: (String, String) -> Unit,
    onValueChange: (String, String) -> Unit,
    onNewItem: (String, String) -> Unit,
    onCloseSession: () -> Unit,
    onOpenSettings: () -> Unit,
    updateState: AppUpdateState,
    onInstall: () -> Unit,
    onDismiss: () -> Unit
) {
    val currentProfile = ui.currentProfile
    // The demo connector is never shown; fall back to the default profile
    val profile = remember(currentProfile) {
        // The profile is recomputed only when currentProfile changes. A DEMO profile is replaced
        // by the registry default, so the screen never receives a demo profile as current.
        if (currentProfile.kind == ConnectorKind.DEMO) ConnectorRegistry.defaultProfile else currentProfile
    }
    // This state is seeded once from ui.searchQuery. Because remember has no key, later changes to
    // ui.searchQuery do not reset what the user has typed.
    val searchQuery = remember { mutableStateOf(ui.searchQuery) }
    val filterText = remember { mutableStateOf("") }
    val noteText = remember { mutableStateOf("") }
    val diagnosisText = remember { mutableStateOf("") }
    val profileMenuOpen = remember { mutableStateOf(false) }
    val itemDialogOpen = remember { mutableStateOf(false) }
    // This state is keyed on profile.kind and ui.sessionActive, so switching connector kind or an
    // upstream session change creates a fresh state reseeded from ui.sessionActive, and any local
    // change is dropped.
    val sessionActive = remember(profile.kind, ui.sessionActive) { mutableStateOf(ui.sessionActive) }
    val termsDialogOpen = remember { mutableStateOf(false) }

    val colors = ClinicalTheme.currentColors
    // Only the exact string "pt" selects Portuguese; for example, "pt-BR" gives false.
    val portuguese = ui.language == "pt"

    // For example, if ui.profiles holds only DEMO profiles, the filtered list is empty, and the
    // registry's profiles minus DEMO are used instead.
    val profiles = remember(ui.profiles) {
        ui.profiles.filter { it.kind != ConnectorKind.DEMO }
            .ifEmpty { ConnectorRegistry.profiles.filter { it.kind != ConnectorKind.DEMO } }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // The arguments are positional and must follow SignInContent's parameter order. Several
        // share a type, such as () -> Unit or MutableState<String>, so swapping two of them would
        // still compile.
        SignInContent(
            updateState,
            portuguese,
            onInstall,
            onDismiss,
            ui,
            colors,
            onPageAction,
            onDiagnosisAction,
            strings,
            onOpenSettings,
            onPrimarySignIn,
            sessionActive,
            profileMenuOpen,
            profile,
            profiles,
            onItemClick,
            itemDialogOpen,
            onDiagnosisClick,
            diagnosisText,
            onNewItem,
            onCloseSession,
            onValueChange,
            onTermsClick,
            noteText,
            searchQuery,
            filterText,
            termsDialogOpen,
            onRetry,
            onSelectItem
        )
    }
}

/** Compiled form, as the screen's restart lambda (MultiStepInvoker) calls it. */
@Suppress("UNCHECKED_CAST")
fun PatientListScreen(
    ui: AppUiState, strings: AppStrings, onItemClick: Function1<*, *>, onSelectItem: Function1<*, *>,
    onDiagnosisClick: Function1<*, *>, onPageAction: () -> Unit, onDiagnosisAction: () -> Unit, onRetry: Function1<*, *>,
    onPrimarySignIn: () -> Unit, onTermsClick: (String, String) -> Unit, onValueChange: (String, String) -> Unit,
    onNewItem: (String, String) -> Unit, onCloseSession: () -> Unit, onOpenSettings: () -> Unit, updateState: AppUpdateState,
    onInstall: () -> Unit, onDismiss: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int,
) = A0.emit(composer) {
    // A function that is already a Callback is used as it is. Any other function is wrapped in an
    // anonymous O5.c_2 whose invoke passes its single argument on to the original function.
    val callback = { f: Function1<*, *> -> f as? Callback ?: object : O5.c_2 { override fun invoke(p1: Any?) = (f as (Any?) -> Any?)(p1) } }
    // Only the converted callbacks and the remaining arguments are passed on; composer and changed
    // are not passed to this call.
    PatientListScreen(
        ui, strings, callback(onItemClick), callback(onSelectItem), callback(onDiagnosisClick), onPageAction, onDiagnosisAction,
        callback(onRetry), onPrimarySignIn, onTermsClick, onValueChange, onNewItem, onCloseSession, onOpenSettings, updateState,
        onInstall, onDismiss,
    )
}
