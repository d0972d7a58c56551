/*
 * Checks the scan path under Robolectric with native graphics, so QR codes drawn into real bitmaps
 * are decoded by the ML Kit scanner and text reader that decodeBarcode takes. Scans are handed to
 * the function that L1.o_2(vm, 3) returns, or picked on the ID panel. Results are read from
 * pendingLookup, the session and the screen's texts. Lookups and sign-ins finish asynchronously,
 * so each step is followed by an until poll.
 */
package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import app.StandIn
import app.actions.ScribeActionBinding
import app.common.decodeBarcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import connector.ConnectorKind
import id.scan.IdentityScan
import id.scan.WorkspaceQrScan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A camera picture read by the scanner and IdParser, a scanned ID looked up on the facility, the ID panel's sample IDs, and the scanner on a machine without a camera. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdScanTest {
    @get:Rule val standIn = StandIn()

    /**
     * Only QR and PDF417 are decoded, and picture draws QR alone.
     */
    private val scanner = BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_PDF417).build())
    private val reader = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    /** A camera picture of a QR code holding [text], on a white margin. */
    private fun picture(text: String?): Bitmap {
        // 300 pixels leave a 20-pixel white margin round the 260-pixel code: 20 + 260 + 20 = 300.
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // A new ARGB bitmap is transparent, so it is painted white, and with a null text this
        // blank picture is returned as is.
        bitmap.eraseColor(Color.WHITE)
        val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 260, 260) } ?: return bitmap
        // Each dark cell (x, y) of the matrix becomes a black pixel at (x + 20, y + 20), inside
        // the margin.
        for (x in 0 until code.width) for (y in 0 until code.height) if (code[x, y]) bitmap.setPixel(x + 20, y + 20, Color.BLACK)
        return bitmap
    }

    @Test
    fun aPictureOfACodeIsReadAndParsedAndAPictureWithoutOneGivesNothing() {
        val vm = standIn.viewModel()
        // The scan is only sent once the start-up session check has cleared.
        standIn.until("the start's session check") { !vm.state.value.checkingSession }
        // This is a workspace code: the text between its prefix and the first bar becomes the
        // workspace's baseUrl.
        val scan = decodeBarcode(picture("SC-WS:https://facility-demo.workspace.example|za-demo|demo"), scanner, reader)
        assertEquals("https://facility-demo.workspace.example", (scan as WorkspaceQrScan).workspace.baseUrl)
        // The switch to the scanned workspace is asynchronous, so the test waits for a session
        // before checking its kind.
        L1.o_2(vm, 3)(scan)
        standIn.until("the scanned workspace") { vm.state.value.session != null }
        assertEquals(ConnectorKind.DEMO, vm.state.value.activeWorkspace.kind)

        // A blank picture decodes to null.
        assertNull(decodeBarcode(picture(null), scanner, reader))
    }

    @Test
    fun aScannedIdIsLookedUpByNameWhenItsNumberIsUnknownElseKeepsTheScan() {
        val vm = standIn.viewModel()
        ScribeActionBinding(vm, 0)("doctor", "doctor123")
        standIn.until("the doctor's queue") { vm.state.value.doctorQueue.isNotEmpty() }
        // This number is on file, so the stored record comes back with its number kept without
        // spaces: 1101 0099 8877 B reads 110100998877B.
        L1.o_2(vm, 3)(IdentityScan("Bilhete de Identidade (MZ)", "1101 0099 8877 B", fullName = "Inês Macuácua", sex = "F"))
        standIn.until("the lookup") { vm.state.value.pendingLookup != null }
        val found = vm.state.value.pendingLookup!!
        assertTrue(found.found)
        assertEquals("Inês Macuácua", found.patient?.name)
        assertEquals("110100998877B", found.patient?.idNumber)
        assertEquals(listOf("Penicilina"), found.history!!.allergies)

        // This number is unknown and no name matches, so found is false and the scan's own fields
        // are kept as a new patient.
        L1.o_2(vm, 3)(IdentityScan("Bilhete de Identidade (MZ)", "1101 0000 0000 Z", fullName = "Rosa Exemplo", birthdate = "1990-01-01"))
        standIn.until("the second lookup") { vm.state.value.pendingLookup?.found == false }
        val kept = vm.state.value.pendingLookup!!.patient!!
        // The kept id is new- plus the number without spaces: 1101 0000 0000 Z gives
        // new-110100000000Z.
        assertEquals("new-110100000000Z" to "Rosa Exemplo", kept.id to kept.name)
        assertEquals("1990-01-01", kept.birthDate)
        assertFalse(vm.state.value.searching)
    }

    @Test
    fun theSandboxsSampleIdOnTheIdPanelOpensItsLookup() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicks retry until the labelled view exists, as each screen appears after an
        // asynchronous state change.
        val tap = { label: String -> standIn.until(label) { click(activity.window.decorView, label) } }
        tap("Mozambique Demo")
        standIn.until("the demo") { activity.viewModel.state.value.session != null }
        tap("Ler ID")
        // The panel: its hint and ID field, and in the sandbox the pack's sample IDs.
        standIn.until("the sample IDs") { "Sandbox · simular leitura de ID" in screenTexts(activity.window.decorView) }
        tap("Ana Exemplo")
        standIn.until("the lookup") { "Novo utente" in screenTexts(activity.window.decorView) }
        assertEquals("110104829104A", activity.viewModel.state.value.pendingLookup?.patient?.idNumber)
        assertTrue("Ana Exemplo" in screenTexts(activity.window.decorView))
    }

    @Test
    fun withTheCameraAllowedButNoCameraTheScannerSaysSo() {
        val activity = MainActivityTest.signIn(standIn, "doctor", "doctor123")
        // The permission is granted, so the scanner gets past asking and reports that no camera is
        // available.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(click(activity.window.decorView, "Ler ID"))
        standIn.until("the scanner's status") { "Câmara indisponível" in screenTexts(activity.window.decorView) }
    }
}
