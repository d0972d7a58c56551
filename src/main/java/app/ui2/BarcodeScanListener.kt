/*
 * Handles the barcodes detected in one camera frame. It sorts them with BarcodeOrder(0), takes the
 * first that IdParser.parseRaw turns into a result, and delivers that result through postScanOnce.
 * An IdentityScan with no full name and the "Code 128" kind is not delivered at once: it is parked
 * in pendingResult, with its time in lastScanTime, and a later frame delivers it once 450 ms have
 * passed. When nothing parses, no parked result is due, retry is enabled and scanning is not set,
 * the frame goes to the scanner client, and the frame is closed when that task ends. Every other
 * path closes the scanner before it returns.
 */
package app.ui2

import android.os.SystemClock
import android.view.View
import app.camera.ScanCallback
import app.common.postScanOnce
import id.scan.IdParser
import id.scan.IdentityScan
import id.scan.ScanResult
import app.tasks.ListenerAdapter
import app.tasks.PendingScanTask
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class BarcodeScanListener(
    private val pendingResult: AtomicReference<IdentityScan?>,
    private val lastScanTime: AtomicLong,
    private val handler: Y.i_2,
    private val scanner: J.j0_2,
    private val retryEnabled: Boolean,
    private val scanning: AtomicBoolean,
    private val scannerClient: S4.e_2,
    private val request: Q4.a_2,
    private val flashEnabled: Boolean,
    private val errorState: D0.d0_2<Any?>,
    private val scanView: View,
    private val onScanned: (ScanResult) -> Unit,
) : (List<N4.a_2>?) -> Unit {

    override fun invoke(barcodes: List<N4.a_2>?) {
        // A null list throws here. An empty list, or one in which nothing parses, leaves barcode
        // null.
        val barcode = barcodes!!
            .sortedWith(BarcodeOrder(0))
            .firstNotNullOfOrNull { b ->
                val allowMulti = b.a() == 1 || b.a() == 2
                val source = b.a
                // The parser gets a copy of the raw array, not the array held by the barcode.
                IdParser.parseRaw(source.B(), source.A()?.copyOf(), allowMulti)
            }
        // elapsedRealtime is monotonic, so changes to the wall clock cannot break the 450 ms
        // check.
        val now = SystemClock.elapsedRealtime()
        if (barcode != null) {
            val parsed = barcode
            if (parsed is IdentityScan) {
                val hasNamedIdentity = !parsed.fullName.isNullOrBlank()
                if (!hasNamedIdentity && parsed.documentKind.equals("Code 128", true)) {
                    // A nameless Code 128 result is parked first and delivered once 450 ms have passed.
                    if (pendingResult.compareAndSet(null, parsed)) {
                        lastScanTime.set(now)
                        handler.post(PendingScanTask(flashEnabled, errorState))
                    } else if (now - lastScanTime.get() >= 450L) {
                        val pending = pendingResult.get()
                        // The new result is used only if the parked one is gone by now.
                        postScanOnce(scanning, scanView, onScanned, pending ?: parsed)
                    }
                } else {
                    postScanOnce(scanning, scanView, onScanned, parsed)
                }
            } else {
                postScanOnce(scanning, scanView, onScanned, parsed)
            }
            // The frame is closed whenever a barcode parsed, even when delivery is deferred.
            scanner.close()
            return
        }

        val pending = pendingResult.get()
        // A frame with no parsable barcode can still deliver a parked result once it is due.
        if (pending != null && now - lastScanTime.get() >= 450L) {
            postScanOnce(scanning, scanView, onScanned, pending)
            scanner.close()
            return
        }
        if (!retryEnabled || scanning.get()) {
            scanner.close()
            return
        }
        // Nothing found in the frame: run the scanner client on the request and close the frame when done.
        val task = (scannerClient as U4.e_2).k(request)
        val mainExecutor = B3.h_2.a
        task.b(mainExecutor, ListenerAdapter(25, ScanCallback(scanning, scanView, onScanned, 2)))
        val closeable = CloseOnCompleteListener(scanner)
        // This second listener closes the frame on both completion and failure.
        task.b.r(B3.i_2(mainExecutor as Executor, closeable as B3.c_2))
        task.l()
    }
}
