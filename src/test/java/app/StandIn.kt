package app

import ai.tellenex.app.FacilityApplication
import android.os.Looper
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
        // What the test left due within a frame runs first: Compose's frame and dispatch, dropped with
        // the looper at the test's end, would leave the next test's screens undrawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        System.clearProperty("acmehealth.server")
        server.stop()
    }

    /** The view model as the app builds it. */
    fun viewModel() = ClinicViewModel(RuntimeEnvironment.getApplication() as FacilityApplication)

    /** Runs the main looper until [done] holds (the network runs on other threads), or fails. */
    fun until(what: String = "condition", timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            // What is due now, as idle() runs it, but a bounded turn: a spinning progress indicator
            // asks for a frame after each frame, so idle() would never end while one shows.
            var tasks = 0
            while (!looper.isIdle && tasks++ < 500) looper.runOneTask()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
