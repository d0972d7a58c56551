// The names MainContent gives the screens it shows (pages.*), in the compiled form it calls them:
// each runs its screen on the caller's composer, with MainContent's callbacks handed on.
package pages

import A0.emit
import androidx.compose.runtime.Composer
import app.clinic.AppUiState
import ai.tellenex.app.MainActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import app.data.LongitudinalHistory
import app.data.PatientLookupResult
import app.data.PostConsultBundle
import app.strings.AppStrings
import app.ui3.ConsultationActions
import app.ui3.PatientListScreen
import app.ui3.PharmacyScreen
import app.ui3.PatientSearchScreen
import app.ui3.PatientHistoryScreen
import androidx.compose.runtime.currentComposer
import app.ui3.showMenu
import app.updater.AppUpdateState
import connector.ConnectorRegistry
import connector.WorkspaceProfile

/**
 * These three wrap a callback object as the Kotlin function type the screens take; the wrapped
 * callback runs only when the lambda is invoked, and each fn() call makes a new lambda.
 */
internal fun O5.a_2.fn(): () -> Unit = { a() }

internal fun O5.c_2.fn(): (String) -> Unit = { invoke(it) }

internal fun O5.e_2.fn(): (String, String) -> Unit = { a, b -> invoke(a, b) }

/** The sign-in / workspace choice (PatientListScreen). */
fun SignInScreen(
    ui: AppUiState, strings: AppStrings, onSelectWorkspace: O5.c_2, onStartDemo: O5.c_2, onAddCustomClinic: O5.c_2,
    onScanId: O5.a_2, onToggleLanguage: O5.a_2, onSelectLocation: O5.c_2, onWebSignIn: O5.a_2, onSignIn: O5.e_2,
    onPartnerSignIn: O5.e_2, onVerifyCode: O5.e_2, onBack: O5.a_2, onConfirmWorkspace: O5.a_2, updateState: AppUpdateState,
    onInstall: O5.a_2, onDismissUpdate: O5.a_2, composer: Composer, changed: Int,
) = emit(composer) {
    // The four String-taking callbacks (onSelectWorkspace, onStartDemo, onAddCustomClinic,
    // onSelectLocation) go through as they are, the rest through fn(); composer and changed are
    // not handed to PatientListScreen.
    PatientListScreen(
        ui, strings, onSelectWorkspace, onStartDemo, onAddCustomClinic, onScanId.fn(), onToggleLanguage.fn(), onSelectLocation,
        onWebSignIn.fn(), onSignIn.fn(), onPartnerSignIn.fn(), onVerifyCode.fn(), onBack.fn(), onConfirmWorkspace.fn(),
        updateState, onInstall.fn(), onDismissUpdate.fn(),
    )
}

/** A looked-up patient, scanned or the doctor's choice (PatientHistoryContent, the compiled form its restart
 *  lambda ContentLayoutContent calls); before sign-in its one action is signing in. */
fun PatientScreen(
    lookup: PatientLookupResult, portuguese: Boolean, busy: Boolean, readOnly: Boolean, onBack: O5.a_2, onStart: O5.a_2,
    onStartRecording: O5.a_2, onSignIn: O5.a_2?, composer: Composer, changed: Int, default: Int,
) = emit(composer) {
    // The lookup's own history wins; only when it is null is the view model's loaded history read,
    // which can itself be null.
    val history = lookup.history ?: readHistory(portuguese, lookup.patient?.id)
    // The lookup is copied with that history rather than changed in place; unlike the other
    // screens here, this one is given currentComposer and the changed and default masks.
    PatientHistoryScreen.PatientHistoryContent(
        lookup.copy(history = history), portuguese, busy, readOnly, onBack, onStart, onStartRecording, onSignIn,
        currentComposer, changed, default,
    )
}

/** The workspace hub (showMenu); the hub hands workspaces on by id. */
fun ScannerScreen(
    ui: AppUiState, onContinue: O5.a_2, onSwitchLocation: O5.c_2, onSwitchWorkspace: O5.c_2, onAddCustomClinic: O5.c_2,
    onScanWorkspaceQr: O5.a_2, onStartSandbox: O5.c_2, onSignOut: O5.a_2, composer: Composer, changed: Int,
) = emit(composer) {
    // Looks the id up in the available workspaces first, then the registry's connectors, so on a
    // duplicate id the available one wins; first throws NoSuchElementException when no id matches.
    val byId = { id: String -> (ui.availableWorkspaces + ConnectorRegistry.allConnectors).first { it.id == id } }
    // The workspace-switch and sandbox callbacks receive the resolved workspace object, not the id
    // the menu passes.
    showMenu(
        ui, onContinue.fn(), onSwitchLocation.fn(), { onSwitchWorkspace(byId(it)) }, onAddCustomClinic.fn(),
        onScanWorkspaceQr.fn(), { onStartSandbox(byId(it)) }, onSignOut.fn(),
    )
}

/** After the consult (ConsultationActions). */
fun PatientDetailsScreen(
    bundle: PostConsultBundle, portuguese: Boolean, pharmacyBlocked: Boolean, onShare: O5.a_2, onOpenCareCard: O5.a_2,
    onPrintRx: O5.a_2, onPrintSickNote: O5.a_2, onPrintReferral: O5.a_2, onGoToPharmacy: O5.a_2, onNextPatient: O5.a_2,
    composer: Composer, changed: Int,
) = emit(composer) {
    // Every callback is wrapped with fn(); composer and changed are not handed to
    // ConsultationActions.
    ConsultationActions(
        bundle, portuguese, pharmacyBlocked, onShare.fn(), onOpenCareCard.fn(), onPrintRx.fn(), onPrintSickNote.fn(),
        onPrintReferral.fn(), onGoToPharmacy.fn(), onNextPatient.fn(),
    )
}

/** Reception (PatientSearchScreen). */
fun TasksScreen(
    ui: AppUiState, strings: AppStrings, onSearch: O5.c_2, onSelectPatient: O5.c_2, onCheckIn: O5.c_2, onScanId: O5.a_2,
    onCloseRegistration: O5.a_2, onRegister: O5.i_2, composer: Composer, changed: Int,
) = emit(composer) {
    // onSearch, onSelectPatient, onCheckIn and onRegister pass unchanged; only the two no-argument
    // callbacks are wrapped.
    PatientSearchScreen(ui, strings, onSearch, onSelectPatient, onCheckIn, onScanId.fn(), onCloseRegistration.fn(), onRegister)
}

/** The pharmacy (PharmacyScreen.PharmacyContent). */
fun SettingsScreen(
    portuguese: Boolean, alreadyDispensed: Boolean, result: domain.Preference?, busy: Boolean, message: String?,
    onScan: O5.a_2, onLookup: O5.c_2, onDispense: O5.a_2, composer: Composer, changed: Int,
) = PharmacyScreen.PharmacyContent(alreadyDispensed, portuguese, result, busy, message.orEmpty(), onScan, onLookup, onDispense, composer, changed)

/** The history the view model loaded for the chosen patient (the screen's activity holds it). */
@androidx.compose.runtime.Composable
private fun readHistory(portuguese: Boolean, patientId: String?): LongitudinalHistory? {
    // Without a MainActivity behind the composition there is no view model to read, so no history
    // is returned.
    val activity = LocalContext.current as? MainActivity ?: return null
    // collectAsState ties this composition to the view model's state, so the history is read again
    // when that state changes.
    val ui = activity.viewModel.state.collectAsState().value
    // The loaded history counts only when the selected patient's id equals patientId; a null
    // patientId matches only when there is no selected patient or its id is null. The result is
    // converted with the language flag.
    return ui.patientHistory?.takeIf { ui.selectedPatient?.id == patientId }?.toHistory(portuguese)
}
