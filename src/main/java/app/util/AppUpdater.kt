// The app updater's members (checkForUpdate, download, progress) on the merged class G6.W_2 that
// FacilityApplication builds as app.util.HeadersBuilder; ApkDownloader does the download.
package app.util

import app.ui3.findUpdateInfo
import app.updater.ApkDownloader
import app.updater.AppUpdateState
import app.updater.AvailableUpdate
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import update.UpdateManifest

@Suppress("UNCHECKED_CAST")
private val HeadersBuilder.updateState get() = quaternary as MutableStateFlow<AppUpdateState>

/** The app updater's state, read-only. */
@Suppress("UNCHECKED_CAST")
val HeadersBuilder.progress: StateFlow<AppUpdateState> get() = quinary as StateFlow<AppUpdateState>

/**
 * Reads the manifest at [manifestUrl] and returns the update for this build ([versionCode], the
 * first of [abis] with an https artifact), or null when there is none or the check fails (the
 * failure is kept in the state's error). [force] asks past any HTTP cache.
 */
suspend fun HeadersBuilder.checkForUpdate(manifestUrl: String, versionCode: Int, abis: Array<String>, force: Boolean): AvailableUpdate? {
    updateState.update { it.copy(checking = true, error = null) }
    return runCatching {
        val text = withContext(Dispatchers.IO) {
            val request = Request.Builder().url(manifestUrl).header("User-Agent", "ExampleApp-Android/2.1.0")
            if (force) request.header("Cache-Control", "no-cache")
            (tertiary as OkHttpClient).newCall(request.build()).execute().use { response ->
                if (!response.isSuccessful) error("Update check failed (HTTP ${response.code})")
                response.body?.string().orEmpty()
            }
        }
        val json = (secondary as Lazy<*>).value as Json
        findUpdateInfo(json.decodeFromString(UpdateManifest.serializer(), text), versionCode, abis)
    }.onSuccess { available ->
        // An APK downloaded for another release than the one found now is not installed.
        updateState.update {
            it.copy(checking = false, available = available, upToDateChecked = available == null, downloadedApk = it.downloadedApk.takeIf { _ -> available == it.available })
        }
    }.onFailure { error ->
        updateState.update { it.copy(checking = false, error = error.message ?: "Update check failed") }
    }.getOrNull()
}

/** Downloads the available update's APK; ApkDownloader publishes the progress. */
suspend fun HeadersBuilder.download(): Result<File> {
    val available = progress.value.available ?: return Result.failure(IllegalStateException("No update available"))
    updateState.update { it.copy(downloading = true, progress = 0f, error = null) }
    return runCatching { withContext(Dispatchers.IO) { ApkDownloader(this@download, available, available.artifact.url).download() } }
        .onSuccess { apk -> updateState.update { it.copy(downloading = false, progress = 1f, downloadedApk = apk) } }
        .onFailure { error -> updateState.update { it.copy(downloading = false, error = error.message ?: "Update download failed") } }
}
