/*
 * Returns a content URI for a new timestamped JPEG path in the cache's "scans" folder, served
 * through the app's FileProvider authority. Only the folder is created here; the image file itself
 * is left for whoever writes to the URI.
 */
@file:JvmName("ScanFiles")

package app.common

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

@JvmName("createScanUri")
fun createScanFile(context: Context): Uri {
    val scansDir = File(context.cacheDir, "scans").apply { mkdirs() }
    val scanFile = File(scansDir, "lab_scan_${System.currentTimeMillis()}.jpg")
    return FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        scanFile
    )
}
