package app

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=StartApp -DquietTests=false`): under Robolectric
 * it creates FacilityApplication, starts the stand-in server, launches MainActivity, prints the
 * texts of its first screen and saves a screenshot as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val standIn = StandIn()

    @Test
    fun start() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        standIn.until("the first screen") { !activity.viewModel.state.value.checkingSession }
        val root = activity.window.decorView
        println("App: ${activity.application.javaClass.name}, server ${standIn.server.baseUrl}")
        println("Screen texts:")
        MainActivityTest.screenTexts(root).filter { it.isNotBlank() }.forEach { println("  $it") }
        val file = File("target/start-screen.png")
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.onSuccess { println("Screenshot: ${file.absolutePath}") }.onFailure { println("No screenshot here: $it") }
    }
}
