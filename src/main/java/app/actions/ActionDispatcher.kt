/*
 * Routes its one argument to one of four handlers chosen by mode: running a microphone-gated
 * action, deciding whether to proceed to scanning, handling recognized barcode text, or building
 * the scanner effect's cleanup. The three constructor values are untyped, and each handler casts
 * them to the types it needs. A caller must pair each mode with values of the matching kinds, or
 * the handler fails when it casts or uses them. The secondary constructor fixes mode 1 and takes a
 * callback, the activity and the UI state.
 */
package app.actions

import ai.tellenex.app.MainActivity
import S4.a
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import camera.ScanDisposable
import connector.ConnectorKind as AppEnvironment
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import app.clinic.AppUiState
import id.scan.IdParser
import scan.ScanResults
import app.common.p6_2

class ActionDispatcher(
    private val activity: Any,
    private val callback: Any?,
    private val payload: Any?,
    private val mode: Int,
) : (Any?) -> Any? {

    /**
     * Binds mode 1 (onProceed): the callback receives the ScanRequest, and the state is read as
     * the AppUiState holder.
     */
    constructor(
        callback: (Any?) -> Any?,
        activity: MainActivity,
        state: MutableState<*>,
    ) : this(activity, callback, state, 1)

    /**
     * Any mode other than 0, 1 or 2 falls to the effect cleanup, so the argument must then be a
     * DisposableEffectScope.
     */
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> onMicButtonClick(o as () -> Unit)
            1 -> onProceed(o as Boolean)
            2 -> onBarcodeDetected(o as S4.d_2)
            else -> handle(o as DisposableEffectScope)
        }
    }

    /** Runs the action if recording is allowed, else keeps it and asks for the permissions. */
    private fun onMicButtonClick(action: () -> Unit) {
        var check = false
        // Only a return of 0 lets the action run at once; any other value takes the
        // permission-request path.
        if (p6_2.a(activity as MainActivity, "android.permission.RECORD_AUDIO") == 0) {
            check = true
        }
        if (check) {
            action.invoke()
        } else {
            (payload as MutableState<(() -> Unit)?>).value = action
            // The action was stored in the payload state just above so that it can run once the
            // user answers. Notifications are added only on SDK 33 and up, so SDK 34 asks for two
            // permissions and SDK 30 for one.
            val permissions = buildList {
                add("android.permission.RECORD_AUDIO")
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33) {
                    add("android.permission.POST_NOTIFICATIONS")
                }
            }
            (callback as ActivityResultLauncher<Array<String>>).launch(permissions.toTypedArray())
        }
    }

    /** Outside demo mode, enabling hands a scan request to the callback; otherwise sets the scanning flag. */
    private fun onProceed(showEnterManually: Boolean) {
        val mainActivity = activity as MainActivity
        val app = (payload as MutableState<AppUiState>).value
        // Only a true flag outside the DEMO environment sends a ScanRequest to the callback. True
        // in DEMO, and any false, go to setScanning with that same flag.
        if (showEnterManually && app.config.environment != AppEnvironment.DEMO) {
            (callback as (Any?) -> Any?).invoke(ScanRequest(mainActivity, 10))
        } else {
            mainActivity.viewModel().setScanning(showEnterManually)
        }
    }

    /** Cleanup for the scanner's DisposableEffect. */
    private fun handle(effect: DisposableEffectScope): DisposableEffectResult {
        // Casts the activity, callback and payload in that order to the three types ScanDisposable
        // takes.
        return ScanDisposable(
            effect,
            activity as L4.a_2,
            callback as S4.e_2,
            payload as ExecutorService,
        )
    }

    /** Parses the recognized text against the current year and passes any result on. */
    private fun onBarcodeDetected(d: S4.d_2) {
        val command = d.a
        var now = Calendar.getInstance()
        // The current calendar year is passed with the text, so the parse depends on the date it
        // runs.
        var result = IdParser.parseText(
            now.get(Calendar.YEAR),
            command
        )
        // A null parse result ends here and nothing is posted.
        if (result != null) {
            val view = callback as View
            val onTokenReceived = payload as (Any?) -> Unit
            // In this mode the activity slot holds an AtomicBoolean, which is handed to
            // postScanOnce along with the view and the token callback.
            ScanResults.postScanOnce(
                activity as AtomicBoolean,
                view,
                onTokenReceived,
                result,
            )
        }
    }
}
