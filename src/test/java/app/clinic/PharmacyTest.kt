package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import ai.tellenex.app.MainActivityTest.Companion.type
import android.os.Looper
import app.StandIn
import java.time.Duration
import id.scan.PrescriptionQrScan
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FacilityConsults

/** Pharmacy: an eScript looked up by its code or QR and dispensed once, on the pharmacy screen against the facility stand-in. */
@RunWith(RobolectricTestRunner::class)
class PharmacyTest {
    @get:Rule val standIn = StandIn()

    /** A consult that ended with eScript RX-0001 for Inês, paracetamol ordered. */
    private fun issueEscript() {
        val consults = standIn.server.facility.consults
        val ines = standIn.server.facility.patients.first { it.name.startsWith("Inês") }
        val encounter = FacilityConsults.Encounter("enc-rx", ines).apply { escriptCode = "RX-0001" }
        consults.encounters[encounter.uuid] = encounter
        consults.propose(encounter.uuid, "medications", Json.parseToJsonElement(
            """{"id":"m1","name":"Paracetamol 500 mg","status":"ordered","quantity":"20","instructions":"1 tab 8/8h"}""",
        ).jsonObject)
    }

    /** A pharmacist signed in at the counter (MainActivity on the pharmacy tab). */
    private fun counter(): MainActivity = MainActivityTest.signIn(standIn, "pharmacy", "pharmacy123")

    private fun texts(activity: MainActivity) = screenTexts(activity.window.decorView)

    /** Types [code] on the pharmacy screen and taps "Procurar". */
    private fun lookUp(activity: MainActivity, code: String) =
        assertTrue(type(activity.window.decorView, code, "Código da receita") && click(activity.window.decorView, "Procurar"))

    @Test
    fun typedCodeOrQrFindsTheEscriptWhichIsDispensedOnce() {
        issueEscript()
        val first = counter()
        assertEquals(AppTab.PHARMACY, first.viewModel.state.value.activeTab)
        // An unknown code says so.
        lookUp(first, "RX-9090")
        standIn.until("the refusal") { "Prescription not found" in texts(first) }
        // The code as typed, in any case and spacing.
        lookUp(first, " rx-0001 ")
        standIn.until("the eScript") { "• Paracetamol 500 mg 20 · 1 tab 8/8h" in texts(first) }
        assertTrue(texts(first).any { it.startsWith("Inês") })
        // At another counter (the stored session restored) the prescription's QR is scanned before the first dispenses.
        val other = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        standIn.until("the other counter") { "Procurar" in texts(other) }
        other.viewModel.handleScanResult(PrescriptionQrScan("RX-0001", null, "RX-0001"))
        standIn.until("the scanned eScript") { "Dispensar" in texts(other) }

        assertTrue(click(first.window.decorView, "Dispensar"))
        standIn.until("dispensed") { "Dispensado com sucesso ✓" in texts(first) }
        val at = standIn.server.facility.pharmacy.dispensedAt.getValue("RX-0001")
        assertTrue(texts(first).toString(), "Já dispensado $at" in texts(first))

        // The second counter's dispense is refused (409) and shown as already dispensed, not as an error.
        assertTrue(click(other.window.decorView, "Dispensar"))
        standIn.until("the refusal") { "Já dispensado" in texts(other) }
        assertNull(other.viewModel.state.value.pharmacyError)
    }

    @Test
    fun aFailedDispenseIsShownAsAnError() {
        issueEscript()
        val activity = counter()
        lookUp(activity, "RX-0001")
        standIn.until("the eScript") { "Dispensar" in texts(activity) }
        standIn.server.stop()
        assertTrue(click(activity.window.decorView, "Dispensar"))
        standIn.until("the failure") { activity.viewModel.state.value.pharmacyError?.let { it in texts(activity) } == true }
        assertTrue("Dispensar" in texts(activity))
        assertNull(standIn.server.facility.pharmacy.dispensedAt["RX-0001"])
        // The error's snackbar goes after its time, and the error with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        standIn.until("the snackbar's end") { activity.viewModel.state.value.pharmacyError == null }
    }
}
