package app.clinic

import ai.tellenex.app.MainActivity
import android.os.Looper
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import app.StandIn
import app.actions.ScribeActionBinding
import app.actions.UpdateIcons
import java.io.File
import java.time.Duration
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J17 documents: a file picked in a consult is uploaded for reading and polled until its results come back. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    @get:Rule val standIn = StandIn()

    /** A one-page PDF that shows [lines]. */
    private fun pdf(vararg lines: String): ByteArray {
        val content = "BT /F1 12 Tf 72 720 Td " + lines.joinToString(" 0 -16 Td ") { "($it) Tj" } + " ET"
        return ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n" +
            "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R >> endobj\n" +
            "4 0 obj << /Length ${content.length} >>\nstream\n$content\nendstream\nendobj\ntrailer << /Root 1 0 R >>\n%%EOF\n").toByteArray()
    }

    @Test
    fun aPickedLabReportIsReadAndItsResultsComeBackForReview() {
        // The activity made, not shown: the job runs through it without drawing the consult.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val vm = activity.viewModel
        standIn.until("locations") { vm.state.value.locations.isNotEmpty() && !vm.state.value.checkingSession }
        ScribeActionBinding(vm, 0)("doctor", "doctor123")
        standIn.until("the doctor's queue") { vm.state.value.doctorQueue.isNotEmpty() }
        vm.openPatientForDoctor(vm.state.value.doctorQueue.first())
        vm.fillFromScan(false)
        standIn.until("the consult") { vm.state.value.scribeState != null }

        val file = File(activity.cacheDir, "scans/lab.pdf").apply { parentFile!!.mkdirs() }
        file.writeBytes(pdf("Hemoglobin 9.8 g/dL", "Malaria RDT: see note", "Glucose 5,4 mmol/L"))
        // The picked file (the screen's file-picker result, UpdateIcons 0) with the chosen type, a lab report.
        val host = SnackbarHostState()
        UpdateIcons(MainScope(), mutableStateOf("lr"), activity, host)(FileProvider.getUriForFile(activity, "ai.tellenex.app.fileprovider", file))
        // The job polls 3 s apart.
        standIn.until("the document's results") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            vm.state.value.bannerMessage?.endsWith("✓") == true
        }
        assertFalse(vm.state.value.bannerIsError)
        assertFalse(vm.state.value.scanningDoc)
        val results = vm.state.value.scribeState!!.proposals.labResults
        assertEquals(listOf("Hemoglobin" to 9.8, "Glucose" to 5.4), results.map { it.name to it.value })
        assertEquals(listOf("g/dL", "mmol/L"), results.map { it.unit })
        assertEquals(2, vm.state.value.bannerMessage!!.filter { it.isDigit() }.toInt())
    }

    @Test
    fun aDocumentWithNothingToReadOrThatCannotBeSentSaysSo() {
        val vm = standIn.viewModel()
        ScribeActionBinding(vm, 0)("doctor", "doctor123")
        standIn.until("the doctor's queue") { vm.state.value.doctorQueue.isNotEmpty() }
        vm.openPatientForDoctor(vm.state.value.doctorQueue.first())
        vm.fillFromScan(false)
        standIn.until("the consult") { vm.state.value.scribeState != null }
        vm.setLanguage("en")
        val photo = EncodedDocument(base64 = "/9j/4AAQ", mimeType = "image/jpeg", filename = "lab-report.jpg")
        fun upload(docType: String) {
            vm.state.value = vm.state.value.copy(bannerMessage = null)
            vm.uploadDocument(photo, docType)
            standIn.until("the answer") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                vm.state.value.bannerMessage != null && !vm.state.value.scanningDoc
            }
        }
        // Read, but nothing found: a lab report says so, a prior prescription counts as read.
        upload("lr")
        assertEquals("No clinical items found in document", vm.state.value.bannerMessage)
        assertFalse(vm.state.value.bannerIsError)
        upload("rx")
        assertEquals("Prior Rx parsed ✓", vm.state.value.bannerMessage)
        // Not sent at all.
        standIn.server.stop()
        upload("lr")
        assertTrue(vm.state.value.bannerIsError)
    }
}
