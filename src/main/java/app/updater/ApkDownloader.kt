/*
 * Streams an update APK into a cache folder through a temporary file, hashing it and publishing
 * progress to the owner's state flow, then keeps the file only if its SHA-256 matches the
 * artifact's.
 */
package app.updater

import G6.W_2
import ai.tellenex.app.FacilityApplication
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import o6.d0
import o6.w_2
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern

internal class ApkDownloader(
    private val owner: W_2,
    private val update: AvailableUpdate,
    private val url: String,
) {

    private val context: Context
        get() = this.owner.c as FacilityApplication

    private val httpClient: w_2
        get() = this.owner.H as w_2

    suspend fun download(): File {
        val dir = File(context.cacheDir, "updates").also(File::mkdirs)
        // Earlier downloads and partial files in the folder are removed first, and delete failures
        // are ignored.
        dir.listFiles()?.forEach { runCatching { it.delete() } }

        // Characters other than letters, digits, dot, underscore and hyphen become underscores, so
        // version name "2.1 beta/3" gives example-app-2.1_beta_3.apk.
        val safeName = "example-app-${Pattern.compile("[^A-Za-z0-9._-]").matcher(update.versionName).replaceAll("_")}.apk"
        val target = File(dir, safeName)
        val tmp = File(dir, "$safeName.part")

        val call = t6.i_2(httpClient, W_2(10).apply {
            O(url)
            x("User-Agent", "ExampleApp-Android/2.1.0")
            p()
        }.h()).d()
        call.use {
            if (!call.f()) error("Download failed (HTTP ${call.L})")
            val body = call.W ?: error("Empty download body")
            // A non-positive reported length falls back to the artifact's declared size; if that
            // is also 0, no progress is published.
            val total = body.c().takeIf { it > 0L } ?: update.artifact.bytes
            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(16 * 1024)
            var done = 0L
            body.k().d0().use { input ->
                tmp.outputStream().use { output ->
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        digest.update(buffer, 0, read)
                        done += read
                        if (total > 0) {
                            // For example, 4 MiB read of 16 MiB gives 0.25, and the clamp holds
                            // progress at 1 if more bytes arrive than expected.
                            val progress = (done.toFloat() / total).coerceIn(0f, 1f)
                            val state = this.owner.L as MutableStateFlow<AppUpdateState>
                            // Retry until the state is swapped without a concurrent change
                            do {
                                val value = state.value
                            } while (!state.compareAndSet(value, value.copy(progress = progress)))
                        }
                    }
                    // Flushes the written bytes to the device before the hash check and rename.
                    output.fd.sync()
                }
            }
            val actual = digest.digest().joinToString("") { "%02x".format(it) }
            val expected = update.artifact.sha256.trim().lowercase(Locale.US)
            // The expected hash must be exactly 64 lowercase hex characters after trimming, so a
            // missing or malformed one rejects the file even though the whole body was read.
            if (expected.length != 64 || expected.any { it !in '0'..'9' && it !in 'a'..'f' }) {
                tmp.delete()
                error("Integrity check failed (missing or invalid SHA-256)")
            }
            if (actual != expected) {
                tmp.delete()
                error("Integrity check failed (SHA-256 mismatch)")
            }
        }

        if (target.exists()) target.delete()
        // If renaming fails, the temporary file is copied over the target and then deleted.
        if (!tmp.renameTo(target)) tmp.copyTo(target, overwrite = true).also { tmp.delete() }
        return target
    }
}
