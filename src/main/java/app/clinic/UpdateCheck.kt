package app.clinic

import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.util.checkForUpdate
import app.util.progress

/**
 * Checks the update manifest; without the flag, reports an up-to-date app when nothing
 * is available and no update error is pending.
 */
internal suspend fun ClinicViewModel.updateCheck(force: Boolean) {
    val available = updateManager.checkForUpdate(
        "https://updates.example/android/latest.json", 3, Build.SUPPORTED_ABIS, force,
    )
    // Forced checks and found updates show no message here.
    if (!force && available == null) {
        // A pending update error suppresses the up-to-date notice.
        if (updateManager.progress.value.error == null) {
            showMessage(
                if (state.value.language == "pt") "A aplicação está actualizada ✓" else "Clinic App is up to date ✓",
                false,
            )
        }
    }
}

/** The job as MainActivityActions launches it (the trailing continuation is the compiled form's). */
class UpdateCheck(
    private val viewModel: ClinicViewModel,
    private val force: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateCheck(force)
}
