package app.clinic

import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import ai.tellenex.app.MainActivityTest.Companion.signIn
import ai.tellenex.app.MainActivityTest.Companion.type
import androidx.lifecycle.viewModelScope
import app.StandIn
import id.scan.PrescriptionQrScan
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.FacilityConsults

/** J19 pharmacy: an eScript looked up by its code on the pharmacy screen or by its QR, and dispensed once, on the facility stand-in. */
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

    private fun pharmacist(): ClinicViewModel {
        val vm = standIn.viewModel()
        standIn.until("locations") { vm.state.value.locations.isNotEmpty() && !vm.state.value.checkingSession }
        vm.viewModelScope.launch(block = CredentialLogin(vm, "pharmacy", "pharmacy123", vm.state.value.locations.last().uuid))
        standIn.until("sign-in") { vm.state.value.session != null }
        return vm
    }

    @Test
    fun typedCodeOrQrFindsTheEscriptWhichIsDispensedOnce() {
        issueEscript()
        // The first counter types the code on the pharmacy screen, in any case and spacing.
        val counter = signIn(standIn, "pharmacy", "pharmacy123")
        val root = counter.window.decorView
        val vm = counter.viewModel
        assertEquals(AppTab.PHARMACY, vm.state.value.activeTab)
        assertTrue(type(root, " rx-0001 ", "Código da receita"))
        standIn.until("the look-up") { click(root, "Procurar") }
        standIn.until("the eScript") { screenTexts(root).any { it.startsWith("• Paracetamol 500 mg") } }
        val found = vm.state.value.pharmacyResult!!
        assertEquals("RX-0001", found.code)
        assertTrue(found.patientName.startsWith("Inês"))
        assertNull(found.dispensedAt)
        // At another counter the prescription's QR is scanned before the first counter dispenses.
        val other = pharmacist()
        other.handleScanResult(PrescriptionQrScan("RX-0001", null, "RX-0001"))
        standIn.until("the scanned eScript") { other.state.value.pharmacyResult != null }

        assertTrue(click(root, "Dispensar"))
        standIn.until("dispensed") { screenTexts(root).any { it.startsWith("Já dispensado") } }
        assertTrue(vm.state.value.bannerMessage!!.endsWith("✓"))
        assertFalse(vm.state.value.pharmacyDuplicateBlocked)

        // The second counter's dispense is refused (409) and shown as already dispensed, not as an error.
        U0.g_2(other, 23).a()
        standIn.until("the refusal") { !other.state.value.pharmacyBusy }
        assertTrue(other.state.value.pharmacyDuplicateBlocked)
        assertNull(other.state.value.pharmacyError)
    }

    @Test
    fun anUnknownCodeOrAFailedDispenseIsShownAsAnError() {
        issueEscript()
        val vm = pharmacist()
        L1.o_2(vm, 25)("RX-9999")
        standIn.until("the lookup") { vm.state.value.bannerMessage != null }
        assertEquals("Prescription not found", vm.state.value.bannerMessage)
        assertNull(vm.state.value.pharmacyResult)
        assertFalse(vm.state.value.pharmacyBusy)

        L1.o_2(vm, 25)("RX-0001")
        standIn.until("the eScript") { vm.state.value.pharmacyResult != null }
        standIn.server.stop()
        U0.g_2(vm, 23).a()
        standIn.until("the failure") { !vm.state.value.pharmacyBusy }
        assertNotNull(vm.state.value.pharmacyError)
        assertFalse(vm.state.value.pharmacyDuplicateBlocked)
        assertNull(vm.state.value.pharmacyResult!!.dispensedAt)
    }
}
