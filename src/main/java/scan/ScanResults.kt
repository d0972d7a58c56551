package scan

import android.view.View
import id.scan.ScanResult
import java.util.concurrent.atomic.AtomicBoolean

/** The scanner's one delivery of a result (app.common.postScanOnce). */
object ScanResults {
    fun postScanOnce(delivered: AtomicBoolean, view: View, onScanned: (Any?) -> Unit, result: ScanResult) =
        app.common.postScanOnce(delivered, view, onScanned, result)
}
