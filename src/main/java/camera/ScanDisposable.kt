package camera

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import java.util.concurrent.ExecutorService

/** The scanner leaving the screen: its barcode scanner, text recognizer and analysis thread end. */
class ScanDisposable(
    private val scope: DisposableEffectScope,
    private val scanner: L4.a_2,
    private val recognizer: S4.e_2,
    private val executor: ExecutorService,
) : DisposableEffectResult {
    override fun dispose() {
        scanner.close()
        recognizer.close()
        executor.shutdown()
    }
}
