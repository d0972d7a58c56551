package app

import ai.tellenex.app.FacilityApplication
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import app.clinic.ClinicViewModel
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.StubServer

/** Test helper: the stand-in server with the app's one server setting pointed at it. */
class StandIn : ExternalResource() {
    val server = StubServer()

    override fun before() {
        // Two library statics outlive a Robolectric test's Application: the view-model factory's
        // Application and FileProvider's folders. Each test starts without them.
        AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        server.start()
        System.setProperty("acmehealth.server", server.baseUrl)
    }

    override fun after() {
        // What the test left running (an animation's frames) runs its course first: a frame left due
        // when the test ends, and dropped with the looper, leaves the next tests' screens undrawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        System.clearProperty("acmehealth.server")
        server.stop()
    }

    /** What the screen shows, told with a timeout (the sign-in helpers set it to the screen's texts). */
    var shown: () -> Any? = { null }

    /** The view model as the app builds it. */
    fun viewModel() = ClinicViewModel(RuntimeEnvironment.getApplication() as FacilityApplication)

    /** Runs the main looper until [done] holds (the network runs on other threads), or fails. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun until(what: String = "condition", timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            // What is due now, as idle() runs it, but a bounded turn: a spinning progress indicator
            // asks for a frame after each frame, so idle() would never end while one shows.
            var tasks = 0
            while (!looper.isIdle && tasks++ < 500) looper.runOneTask()
            // A layout pass, as a frame on a device gives: lazy lists compose their rows in it. Only this
            // test's windows: Robolectric keeps earlier tests' ones, whose compositions are gone.
            WindowManagerGlobal.getInstance().windowViews.filter { it.context.applicationContext === RuntimeEnvironment.getApplication() }
                .forEach { composeRoot(it)?.measureAndLayoutForTest() }
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; the screen: ${shown()}")
            Thread.sleep(20)
        }
    }

    companion object {
        /** The Compose root in [view]'s tree, if any. */
        fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
    }
}
