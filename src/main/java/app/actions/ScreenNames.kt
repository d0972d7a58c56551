// The names that MainScreenContent and MainContent give existing classes, some of them the
// shrinker's short names (entry-ui.md §3), and MainContent as the composable that MainScreenContent
// calls. The UI state that collectAsState hands out is the MutableState it keeps, so the holders
// that take a MutableState get that one; MainContent's callbacks are the shrinker's function types.
package app.actions

import ai.tellenex.app.MainActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.clinic.AppTab
import app.clinic.AppUiState
import app.clinic.ClinicViewModel
import app.data.FacilityLocation
import app.data.SessionInfo
import app.recording.ConnectionInfo
import app.strings.AppStrings
import connector.WorkspaceProfile
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
private fun <T> State<*>.held(): MutableState<T> = this as MutableState<T>

// ---- MainScreenContent's names ----

fun ContentAction(activity: MainActivity, actionState: State<*>, scope: CoroutineScope, host: SnackbarHostState, uiState: State<*>) =
    PendingActionTask(activity, actionState.held<Any?>(), scope, host, uiState.held<Any?>())

typealias FilePickedHandler = UpdateIcons

typealias PhotoTakenHandler = ValueCallback

fun CameraPermissionHandler(
    activity: MainActivity, launcher: ActivityResultLauncher<*>, scope: CoroutineScope, photoUri: MutableState<*>,
    host: SnackbarHostState, uiState: State<*>,
): (Any?) -> Unit = CameraPermissionResultHandler(activity, launcher, scope, photoUri, host, uiState.held<Any?>()).let { { x -> it.invoke(x) } }

typealias ScanAction = ActionLauncher

typealias RequestPermissionAction = ActionDispatcher

fun SnackbarMessageJob(host: SnackbarHostState, activity: MainActivity, uiState: State<AppUiState>) =
    ErrorClearCoroutine(host, activity, uiState.held())

@Composable
fun WorkspaceBottomBar(
    session: SessionInfo?, isBusy: Boolean, uiState: State<AppUiState>, tabs: List<AppTab>, strings: AppStrings,
    portuguese: Boolean, activity: MainActivity,
) = ClinicHeaderContent(session, isBusy, uiState.held(), tabs, strings, portuguese, activity)

internal fun PermissionDeniedJob(snackbar: SnackbarHostState, strings: AppStrings, activity: MainActivity) =
    UpdatePromptJob(snackbar, strings, activity)

typealias ScanRequest = MainActivityActions

/** The screen under the bottom bar: MainContent's one screen for the state. */
@Composable
fun MainContent(
    padding: PaddingValues,
    isPortuguese: Boolean,
    activity: MainActivity,
    session: SessionInfo?,
    strings: AppStrings,
    uiState: State<AppUiState>,
    contentAction: O5.a_2,
    actionState: State<*>,
    requestPermission: (Any?) -> Any?,
    scanAction: O5.a_2,
    filePicker: ActivityResultLauncher<Any?>,
    contentState: State<*>,
    uploadKind: MutableState<String>,
) = MainContent(
    isPortuguese, activity, session, strings, uiState.held(), contentAction, actionState.held(), Fn1(requestPermission),
    scanAction, filePicker, contentState.held(), uploadKind.held(),
).renderContent(padding, currentComposer, 0)

/** How MainContent reads its states. */
object MainStates {
    fun readAppState(state: D0.d0_2): AppUiState = state.value as AppUiState

    fun readSessionStatus(state: D0.d0_2): ConnectionInfo = state.value as ConnectionInfo
}

// ---- MainContent's short names for the callback classes (the other screens' too) ----

internal class Fn0(private val f: () -> Any?) : O5.a_2 { override fun a(): Any? = f() }

internal class Fn1(private val f: (Any?) -> Any?) : O5.c_2 { override fun invoke(p1: Any?): Any? = f(p1) }

internal class Fn2(private val f: (Any?, Any?) -> Any?) : O5.e_2 { override fun invoke(p1: Any?, p2: Any?): Any? = f(p1, p2) }

internal class Fn3(private val f: (Any?, Any?, Any?) -> Any?) : O5.f_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = f(p1, p2, p3)
}

@Suppress("UNCHECKED_CAST")
fun s(activity: MainActivity, state: D0.d0_2, which: Int): O5.a_2 =
    Fn0(MainActionHandler(activity, state as MutableState<AppUiState>, which))

fun p_2(activity: MainActivity, kind: Int) = MainActivityActions(activity, kind)

fun w_2(viewModel: ClinicViewModel, which: Int): O5.e_2 = Fn2(ScribeActionBinding(viewModel, which))

fun x_2(viewModel: ClinicViewModel, which: Int): O5.f_2 = Fn3(ScribeSaveBinding(viewModel, which))

fun y_2(viewModel: ClinicViewModel, kind: Int): O5.i_2 = PatientFormAdapter(viewModel, kind).let { f ->
    object : O5.i_2 {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?): Any? =
            f(p1, p2 as String?, p3, p4 as String?, p5 as String?, p6 as String?, p7, p8)
    }
}

@Suppress("UNCHECKED_CAST")
fun r_2(activity: MainActivity, which: Int): O5.c_2 = SearchHandler(activity, which).let { f -> Fn1 { f(it as String) } }

fun q_2(activity: MainActivity): O5.h_2 = ReferralSender(activity).let { f ->
    object : O5.h_2 {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? =
            f(p1 as String, p2 as String, p3 as String, p4 as String, p5 as String)
    }
}

fun g_2(callback: O5.c_2, activity: MainActivity, state: D0.d0_2): O5.c_2 = Fn1(ActionDispatcher(callback, activity, state))

fun v_2(activity: MainActivity, callback: O5.c_2, state: D0.d0_2, kind: Int) = DialogActionHandler(activity, callback, state, kind)

fun b_2(activity: MainActivity, onProceed: O5.a_2, state: D0.d0_2, docTypeState: D0.d0_2): O5.c_2 =
    Fn1(UpdateIcons(activity, { onProceed.a() }, state, docTypeState))

fun t_2(portuguese: Boolean, bundle: app.data.PostConsultBundle, activity: MainActivity) = ShareCareCardAction(portuguese, bundle, activity)

/** ViewActionAdapter's view-model kind: the doctor leaves the patient's history. */
class z_2(private val viewModel: ClinicViewModel) : O5.a_2 {
    override fun a(): Any? = viewModel.dismissPatientHistory()
}

/** AppFunctionAdapter's view-model kind: a workspace is chosen. */
class A_2(private val viewModel: ClinicViewModel) : O5.c_2 {
    override fun invoke(p1: Any?): Any? = viewModel.selectWorkspace(p1 as WorkspaceProfile)
}

// ---- SessionInfo as the home header reads it ----

/** The facility the session works at: its location. */
val SessionInfo.facility: FacilityLocation? get() = location

/** The name the session shows: the user's display name, else the organisation's. */
val SessionInfo.displayName: String? get() = display ?: orgName

/** The note's id: its segment id. */
val app.data.ScribeNote.id: String get() = sid
