/*
 * Checks an update manifest for a newer build and picks its download artifact, and builds the
 * intents that install a downloaded APK or open the unknown-sources settings page. The
 * AppUpdateUtils object gives Java callers static access to the two intent builders.
 */
package app.ui3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import app.updater.AvailableUpdate
import update.UpdateManifest
import java.io.File

internal fun createInstallIntent(context: Context, apkFile: File): Intent {
    // The authority must match the app's declared FileProvider, and apkFile must be in a path it
    // exposes, or getUriForFile throws.
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        apkFile
    )
    return Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK allows starting from a non-activity context; the read grant lets the installer
        // open the content URI.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

internal fun createUnknownSourcesIntent(context: Context): Intent {
    return Intent(
        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
        Uri.parse("package:${context.packageName}")
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

// Picks the first supported ABI with an https artifact, else any https artifact.
internal fun findUpdateInfo(
    manifest: UpdateManifest,
    currentVc: Int,
    supportedAbis: Array<String>
): AvailableUpdate? {
    // An equal or older manifest gives no update, e.g. manifest 42 with installed 42 returns null.
    if (manifest.versionCode <= currentVc) return null

    val selectedAbi = supportedAbis.firstOrNull { abi ->
        manifest.artifacts[abi]?.url?.startsWith("https://", ignoreCase = true) == true
    } ?: manifest.artifacts.entries.firstOrNull { (_, artifact) ->
        artifact.url.startsWith("https://", ignoreCase = true)
    }?.key ?: return null

    // Looked up again because the fallback search yields only the map key.
    val artifact = manifest.artifacts[selectedAbi] ?: return null

    return AvailableUpdate(
        versionCode = manifest.versionCode,
        versionName = manifest.versionName.ifBlank { manifest.versionCode.toString() },
        isMandatory = currentVc < manifest.minVersionCode,
        notesEn = manifest.notesEn,
        notesPt = manifest.notesPt,
        abi = selectedAbi,
        artifact = artifact,
    )
}

/** The name that Java and Kotlin callers give this file's intents. */
object AppUpdateUtils {
    @JvmStatic fun createInstallIntent(context: Context, apkFile: File): Intent = app.ui3.createInstallIntent(context, apkFile)

    @JvmStatic fun createUnknownSourcesIntent(context: Context): Intent = app.ui3.createUnknownSourcesIntent(context)
}
