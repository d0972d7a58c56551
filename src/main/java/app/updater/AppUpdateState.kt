/*
 * Immutable snapshot of update checking, availability, download progress, downloaded file and
 * error message.
 */
package app.updater

import java.io.File

public data class AppUpdateState(
    val checking: Boolean, val available: app.updater.AvailableUpdate?, val downloading: Boolean, val progress: Float, val downloadedApk: File?, val error: String?, val upToDateChecked: Boolean )
