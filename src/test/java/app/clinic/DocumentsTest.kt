package app.clinic

import android.os.Looper
import app.StandIn
import app.actions.ScribeActionBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Documents: what the reading says when a document holds nothing to read or can't be sent (the picked
 *  lab report read through the screen is in ConsultScreenTest). */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    @get:Rule val standIn = StandIn()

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
