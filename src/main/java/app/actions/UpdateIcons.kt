/*
 * A single function type whose mode is fixed by its public constructors. A picked document Uri is
 * read in a launched task, and a downloaded APK is either installed or leads the user to grant
 * install permission. A chosen document-type string either opens a demo workspace or is stored
 * before the proceed callback runs. Each constructor places its arguments into the shared payload,
 * dependency and state slots in its own order, and invoke casts them back per mode.
 */
package app.actions

import ai.tellenex.app.MainActivity
import android.net.Uri
import android.os.Build
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import connector.ConnectorKind as AppEnvironment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.clinic.AppUiState
import app.clinic.EncodedDocument
import app.ui3.AppUpdateUtils

/** Handles a picked document, a downloaded APK or a chosen document type, depending on [mode]. */
class UpdateIcons private constructor(
    private val mode: Int,
    private val activity: MainActivity,
    private val payload: Any?,
    private val dependency: Any?,
    private val state: MutableState<*>?,
) : (Any?) -> Unit {

    /**
     * Mode 2: the payload is the proceed callback, the dependency is the document-type state, and
     * the state is the UI state read for the environment.
     */
    constructor(
        activity: MainActivity,
        onProceed: () -> Unit,
        uiState: MutableState<*>,
        docTypeState: MutableState<*>,
    ) : this(2, activity, onProceed, docTypeState, uiState)

    /**
     * Mode 1: the payload is the coroutine scope, the dependency is the snackbar host, and the
     * state is the UI state holder passed to the hint job.
     */
    constructor(
        activity: MainActivity,
        scope: CoroutineScope,
        snackbar: SnackbarHostState,
        hintState: MutableState<*>,
    ) : this(1, activity, scope, snackbar, hintState)

    /**
     * Mode 0: the document-type state goes in the state slot, where onUploadDocument reads it.
     */
    constructor(
        scope: CoroutineScope,
        docTypeState: MutableState<*>,
        activity: MainActivity,
        snackbar: SnackbarHostState,
    ) : this(0, activity, scope, snackbar, docTypeState)

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> onUploadDocument(o as Uri)
            1 -> onDownloadApk(o as File)
            else -> {
                val s = o as String
                val app = (state?.value as AppUiState).config.environment
                // In DEMO the workspace opens with a document built in place and named for the
                // type: "rx" gives prior-rx.jpg and every other value gives nhls-lab-slip.jpg.
                // Otherwise the type is stored before the callback runs, so the callback already
                // sees the new value.
                if (app == AppEnvironment.DEMO) {
                    activity.viewModel().openWorkspace(
                        EncodedDocument(
                        base64 = "",
                        mimeType = "image/jpeg",
                        filename = if (s == "rx") {
                                "prior-rx.jpg"
                            } else {
                                "nhls-lab-slip.jpg"
                            },
                        ),
                        s,
                    )
                } else {
                    (dependency as MutableState<String>).value = s
                    (payload as () -> Unit).invoke()
                }
            }
        }
    }

    /** Reads the picked document in the background. */
    private fun onUploadDocument(uri: Uri) {
        // A null document type is taken as a lab report ("lr").
        val type = state?.value as String?
        val scope = payload as CoroutineScope
        // The task runs in a coroutine on the given scope rather than in the caller.
        scope.launch {
            ReadFileTask(
                activity = activity,
                fileUri = uri,
                languageTag = type ?: "lr",
                snackbarHostState = dependency as SnackbarHostState,
            ).run()
        }
    }

    /** Installs the downloaded APK, or first sends the user to allow installs from this app. */
    private fun onDownloadApk(file: File) {
        // Below Android O (API 26) there is no per-app install-sources permission to check, so the
        // install intent starts directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.startActivity(AppUpdateUtils.createInstallIntent(activity, file))
            return
        }
        if (activity.packageManager.canRequestPackageInstalls()) {
            activity.startActivity(AppUpdateUtils.createInstallIntent(activity, file))
        } else {
            // Without that permission, a hint job is launched and the unknown-sources settings
            // screen is opened right away. This call does not install the file afterwards.
            val scope = payload as CoroutineScope
            scope.launch {
                InstallSourceHintJob(
                    snackbarHostState = dependency as SnackbarHostState,
                    uiStateHolder = state as State<AppUiState>,
                ).run()
            }
            activity.startActivity(AppUpdateUtils.createUnknownSourcesIntent(activity))
        }
    }
}
