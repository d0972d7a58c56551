/*
 * Builds the activity's main Compose screen. The kind-0 path collects the auth view model's three
 * state flows, picks the string table by language, and creates remembered handlers that connect
 * the camera, camera permission, file picker and permission request launchers through shared
 * mutable holders. It restarts the snackbar job whenever the snackbar message changes and derives
 * the workspace tabs from the session's roles. Everything then goes into a Scaffold with a bottom
 * bar and the main content. The remember keys decide when each handler is rebuilt, so a handler
 * reads only the objects it was created with.
 */
package app.actions

import ai.tellenex.app.MainActivity
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.clinic.AppTab as WorkspaceTab
import strings.StringsProvider
import ui.theme.ClinicalThemeValues as ClinicalTheme

internal class MainScreenContent(private val activity: MainActivity, private val kind: Int) : (Composer, Int) -> Unit {
    /** As the activity's content lambda: renders on the given composer. */
    override fun invoke(composer: Composer, changed: Int) = A0.emit(composer) { renderContent() }

    @Composable
    fun renderContent() {
        // Any other kind wraps the kind-0 content in the clinical theme and then recurses, so the
        // theme is applied only once.
        if (kind != 0) {
            ClinicalTheme(false) {
                MainScreenContent(activity, 0).renderContent()
            }
            return
        }
        val uiState = activity.getAuthViewModel().state.collectAsState()
        val contentState = activity.getAuthViewModel().contentState.collectAsState()
        val actionState = activity.getAuthViewModel().actionState.collectAsState()
        // The string table is rebuilt only when the language changes; any value other than "en"
        // selects PT.
        val strings = remember(uiState.value.language) {
            if (uiState.value.language == "en") StringsProvider.EN else StringsProvider.PT
        }
        val snackbarHostState = remember { SnackbarHostState() }
        val scope = rememberCoroutineScope()
        val contentAction = remember(actionState, activity, scope, uiState) {
            ContentAction(activity, actionState, scope, snackbarHostState, uiState)
        }
        // These holders are created once and passed to several handlers, so all of them read and
        // write the same state; uploadKind starts as "lr" and is shared with FilePickedHandler and
        // MainContent.
        val pendingPermission = remember { mutableStateOf<(() -> Unit)?>(null) }
        val photoUri = remember { mutableStateOf<Uri?>(null) }
        val uploadKind = remember { mutableStateOf("lr") }
        val onFilePicked = remember(scope, activity) {
            FilePickedHandler(scope, uploadKind, activity, snackbarHostState)
        }
        // The camera launcher must exist before the permission launcher and ScanAction, because
        // both take it. Its result goes to PhotoTakenHandler together with the shared photoUri and
        // onFilePicked.
        val cameraLauncher = rememberLauncherForActivityResult(
            q.a_2(3),
            remember(onFilePicked) { PhotoTakenHandler(onFilePicked, photoUri, 0) }
        )
        val cameraPermissionLauncher = rememberLauncherForActivityResult(
            q.a_2(2),
            remember(activity, cameraLauncher, scope, uiState) {
                CameraPermissionHandler(activity, cameraLauncher, scope, photoUri, snackbarHostState, uiState)
            }
        )
        val scanAction = remember(activity, cameraLauncher, cameraPermissionLauncher) {
            ScanAction(activity, cameraLauncher, cameraPermissionLauncher, photoUri, 0)
        }
        // Picked files go through C5.a_2 to the same onFilePicked that the camera path uses.
        val filePickerLauncher = rememberLauncherForActivityResult(
            q.a_2(0),
            remember(onFilePicked) { C5.a_2(2, onFilePicked) }
        )
        val permissionLauncher = rememberLauncherForActivityResult(
            q.a_2(1),
            remember(scope, strings, activity) {
                PermissionResultHandler(scope, pendingPermission, snackbarHostState, strings, activity)
            }
        )
        // It receives the same pendingPermission holder as PermissionResultHandler, which links
        // each request to its result.
        val requestPermission = remember(activity, permissionLauncher) {
            RequestPermissionAction(activity, permissionLauncher, pendingPermission, 0)
        }
        val snackbarMessage = uiState.value.snackbarMessage
        val messageJob = remember(uiState, activity) {
            SnackbarMessageJob(snackbarHostState, activity, uiState)
        }
        // Each change of snackbarMessage, including a change to null, cancels the running job and
        // starts a new one.
        LaunchedEffect(snackbarMessage) {
            messageJob.run()
        }
        val session = uiState.value.session
        val isPortuguese = uiState.value.language == "pt"
        // Role tabs appear in the order doctor, desk, nurse, and PHARMACY and ACCOUNT are always
        // added after them. For example, roles {"nurse"} give NURSE, PHARMACY, ACCOUNT. No session
        // gives an empty list.
        val resolvedWorkspaces = remember(session) {
            if (session == null) {
                emptyList<WorkspaceTab>()
            } else {
                buildList {
                    if ("doctor" in session.roles) {
                        add(WorkspaceTab.DOCTOR)
                    }
                    if ("desk" in session.roles) {
                        add(WorkspaceTab.RECEPTION)
                    }
                    if ("nurse" in session.roles) {
                        add(WorkspaceTab.NURSE)
                    }
                    add(WorkspaceTab.PHARMACY)
                    add(WorkspaceTab.ACCOUNT)
                }
            }
        }
        // The screen counts as busy while it is loading or syncing, or while any upload, scan or
        // report is active.
        val isBusy = uiState.value.isLoading || uiState.value.activeUpload != null ||
            uiState.value.isSyncing || uiState.value.activeScan != null ||
            uiState.value.activeReport != null

        Scaffold(
            bottomBar = {
                WorkspaceBottomBar(session, isBusy, uiState, resolvedWorkspaces, strings, isPortuguese, activity)
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = MaterialTheme.colorScheme.background
        ) { padding ->
            MainContent(
                padding,
                isPortuguese,
                activity,
                session,
                strings,
                uiState,
                contentAction,
                actionState,
                requestPermission,
                scanAction,
                filePickerLauncher,
                contentState,
                uploadKind
            )
        }
    }
}
