package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import android.content.Intent
import android.provider.Settings
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import app.StandIn
import app.actions.ContentAction
import app.actions.MainActivityActions
import app.util.progress
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.UpdatePart

/** App update: the manifest read, the APK downloaded and checked, then installed, from the account screen against the stand-in update server. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    @get:Rule val standIn = StandIn()

    /** An APK-like file: a zip holding a manifest entry of [size] bytes. */
    private fun apk(text: String, size: Int = 200_000): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.setLevel(0)
            zip.putNextEntry(ZipEntry("AndroidManifest.xml"))
            zip.write(text.padEnd(size, '.').toByteArray())
        }
        return out.toByteArray()
    }

    private fun release(versionCode: Int, apk: ByteArray) = UpdatePart.Release(
        versionCode, "2.$versionCode.0", 0, "Faster queues", "Filas mais rápidas", mapOf("arm64-v8a" to apk, "x86_64" to apk),
    )

    /** The account's "check for update" (MainActivityActions 5), until the manifest is read. */
    private fun checkForUpdate(activity: MainActivity) {
        val updater = activity.viewModel.updateManager
        MainActivityActions(activity, 5).a()
        standIn.until("the update check") { updater.progress.value.let { !it.checking && (it.available != null || it.upToDateChecked || it.error != null) } }
    }

    /** The update banner's button (MainScreenContent's ContentAction), with the states the screen holds. */
    private fun tapUpdate(activity: MainActivity) = ContentAction(
        activity, mutableStateOf(activity.viewModel.updateManager.progress.value), MainScope(), SnackbarHostState(),
        mutableStateOf(activity.viewModel.state.value),
    ).a()

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun accountChecksThenDownloadsAndInstallsTheLatestReleaseOnceInstallsAreAllowed() {
        val activity = MainActivityTest.signIn(standIn, "pharmacy", "pharmacy123")
        val root = activity.window.decorView
        val texts = { screenTexts(root) }
        assertTrue(click(root, "Conta"))
        standIn.until("the account screen") { "Procurar actualização" in texts() }
        // Nothing newer than the installed release is published yet.
        assertTrue(click(root, "Procurar actualização"))
        standIn.until("the answer") { "A aplicação está actualizada ✓" in texts() }

        val first = apk("clinic 2.12.0")
        standIn.server.updates.publish(release(12, first))
        assertTrue(click(root, "Procurar actualização"))
        standIn.until("the new version") { "Nova versão 2.12.0" in texts() }
        // Installs from this app not yet allowed: the APK is downloaded, then the settings to allow them.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(false)
        assertTrue(click(root, "Instalar"))
        standIn.until("the settings") { shadowOf(activity).peekNextStartedActivity() != null }
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
        // Allowed, the next tap installs the downloaded file.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(click(root, "Instalar"))
        standIn.until("the install") { shadowOf(activity).peekNextStartedActivity() != null }
        assertArrayEquals(first, installed(activity).readBytes())

        // A newer release published meanwhile: the next check finds it, and "Instalar" installs it, not the one before.
        val second = apk("clinic 2.13.0")
        standIn.server.updates.publish(release(13, second))
        assertTrue(click(root, "Procurar actualização"))
        standIn.until("the newer version") { "Nova versão 2.13.0" in texts() }
        assertTrue(click(root, "Instalar"))
        standIn.until("the install") { shadowOf(activity).peekNextStartedActivity() != null }
        assertArrayEquals(second, installed(activity).readBytes())
    }

    /** The APK that the install intent just started hands to the package installer. */
    private fun installed(activity: MainActivity): File {
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val file = activity.viewModel.updateManager.progress.value.downloadedApk!!
        assertEquals("content://ai.tellenex.app.fileprovider/updates/" + file.name, install.dataString)
        return file
    }

    @Test
    fun upToDateOrAnApkThatFailsItsChecksumInstallsNothing() {
        standIn.server.updates.publish(release(3, apk("clinic 2.3.0")))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = activity.viewModel
        checkForUpdate(activity)
        assertNull(vm.updateManager.progress.value.available)
        assertTrue(vm.state.value.bannerMessage!!.endsWith("✓"))

        // The APK is replaced on the server after the manifest was read: its SHA-256 no longer matches.
        standIn.server.updates.publish(release(4, apk("clinic 2.4.0")))
        checkForUpdate(activity)
        standIn.server.updates.publish(release(4, apk("clinic 2.4.0, rebuilt")))
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        tapUpdate(activity)
        standIn.until("the failed download") { vm.state.value.bannerIsError && !vm.updateManager.progress.value.downloading }
        assertEquals("Integrity check failed (SHA-256 mismatch)", vm.state.value.bannerMessage)
        assertNull(vm.updateManager.progress.value.downloadedApk)
        assertEquals(emptyList<String>(), File(activity.cacheDir, "updates").list()!!.toList())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
