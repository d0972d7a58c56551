// The names MainContent gives the screens it shows (screens.*), in the compiled form it calls them:
// each runs its screen on the caller's composer, with MainContent's callbacks handed on.
package screens

import A0.emit
import androidx.compose.runtime.Composer
import app.clinic.AppUiState
import app.common.AuthWebView
import app.common.PatientSearchContent
import app.common.renderConsultScreen
import app.common.showSettingsMenu
import app.common.showVitalsForm
import app.recording.ConnectionInfo
import app.strings.AppStrings
import app.updater.AppUpdateState
import connector.NetclinicEkaStart
import id.scan.ScanResult

private fun O5.a_2.fn(): () -> Unit = { a() }

private fun O5.c_2.fn(): (String) -> Unit = { invoke(it) }

/** The ID / QR scanner (app.common.ScanContent). */
fun ScanContent(
    portuguese: Boolean, sandbox: Boolean, packId: String, onScanned: O5.c_2, onManualId: O5.c_2, onClose: O5.a_2,
    composer: Composer, changed: Int,
) = emit(composer) {
    app.common.ScanContent(portuguese, sandbox, packId, { result: ScanResult -> onScanned(result) }, onManualId.fn(), onClose.fn())
}

/** The partner's web sign-in (AuthWebView). */
fun LookupResultScreen(
    start: NetclinicEkaStart, portuguese: Boolean, onCookiesCaptured: O5.c_2, onAuthError: O5.c_2, onClose: O5.a_2,
    composer: Composer, changed: Int,
) = emit(composer) { AuthWebView(start, portuguese, onCookiesCaptured.fn(), onAuthError.fn(), onClose.fn()) }

/** The doctor's home (PatientSearchContent); a patient is picked by id from the lists shown. */
fun HomeScreen(
    changed: Int, composer: Composer, onRefresh: O5.a_2, onScan: O5.a_2, onDismissUpdate: O5.a_2, onInstall: O5.a_2,
    onClearSearch: O5.a_2, onSearch: O5.c_2, onPickPatient: O5.c_2, ui: AppUiState, strings: AppStrings, update: AppUpdateState,
) = emit(composer) {
    PatientSearchContent(
        ui, strings, onRefresh.fn(), onSearch.fn(),
        { id -> (ui.searchResults + ui.doctorQueue).firstOrNull { it.id == id }?.let { onPickPatient(it) } },
        onDismissUpdate.fn(), onInstall.fn(), update, onScan.fn(), onClearSearch.fn(),
    )
}

/** The nurse's vitals (showVitalsForm); a patient is picked by id from the nurse's queue (none: the pick cleared). */
fun InboxScreen(ui: AppUiState, strings: AppStrings, onSelectPatient: O5.c_2, onSaveVitals: O5.f_2, composer: Composer, changed: Int) =
    emit(composer) {
        @Suppress("UNCHECKED_CAST")
        showVitalsForm(
            ui, strings, { id: String? -> onSelectPatient(ui.nurseQueue.firstOrNull { it.id == id }) },
            onSaveVitals as (String, String, String) -> Unit,
        )
    }

/** The account (showSettingsMenu). */
fun ProfileScreen(
    changed: Int, composer: Composer, onReloadLocations: O5.a_2, onCheckUpdate: O5.a_2, onInstall: O5.a_2,
    onDismissUpdate: O5.a_2, onSignOut: O5.a_2, onLanguage: O5.c_2, onSwitchLocation: O5.c_2, ui: AppUiState,
    strings: AppStrings, update: AppUpdateState,
) = emit(composer) {
    showSettingsMenu(
        ui, strings, onLanguage.fn(), onSwitchLocation.fn(), onReloadLocations.fn(), update, onCheckUpdate.fn(),
        onInstall.fn(), onDismissUpdate.fn(), onSignOut.fn(),
    )
}

/** The consult (ConsultScreensKt.renderConsultScreen). */
fun DoctorDashboard(
    ui: AppUiState, connection: ConnectionInfo, strings: AppStrings,
    a1: O5.a_2, c1: O5.c_2, a2: O5.a_2, a3: O5.a_2, a4: O5.a_2, a5: O5.a_2, a6: O5.a_2, a7: O5.a_2, c2: O5.c_2, c3: O5.c_2,
    a8: O5.a_2, c4: O5.c_2, f1: O5.f_2, e1: O5.e_2, f2: O5.f_2, i1: O5.i_2, c5: O5.c_2, e2: O5.e_2, c6: O5.c_2, e3: O5.e_2,
    c7: O5.c_2, a9: O5.a_2, a10: O5.a_2, c8: O5.c_2, c9: O5.c_2, a11: O5.a_2, a12: O5.a_2, a13: O5.a_2, a14: O5.a_2,
    h1: O5.h_2, c10: O5.c_2, c11: O5.c_2, f3: O5.f_2, c12: O5.c_2, a15: O5.a_2?, composer: Composer, changed: Int,
) = renderConsultScreen(
    ui, connection, strings, a1, c1, a2, a3, a4, a5, a6, a7, c2, c3, a8, c4, f1, e1, f2, i1, c5, e2, c6, e3, c7, a9, a10, c8, c9,
    a11, a12, a13, a14, h1, c10, c11, f3, c12, a15, composer, changed,
)
