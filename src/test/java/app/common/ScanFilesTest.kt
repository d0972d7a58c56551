/*
 * Checks that createScanFile makes a scans folder in the app cache and names the photo lab_scan_
 * plus digits, ending in .jpg. It also checks that the photo comes back as a content URI under the
 * app's file provider authority.
 */
package app.common

import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
// FacilityApplication does not compile yet (pom.xml lists it)
@Config(application = android.app.Application::class)
class ScanFilesTest {
    @Test
    fun scanPhotoGoesToCacheScansThroughTheFileProvider() {
        val context = RuntimeEnvironment.getApplication()
        val uri = createScanFile(context)
        assertEquals("ai.tellenex.app.fileprovider", uri.authority)
        // The URI path starts with the provider's "scans" path name, not with the cache
        // directory's file path.
        assertTrue(uri.path!!.matches(Regex("/scans/lab_scan_\\d+\\.jpg")))
        assertTrue(File(context.cacheDir, "scans").isDirectory)
    }
}
