package app.clinic

import app.StandIn
import app.actions.ScribeActionBinding
import app.actions.ScribeSaveBinding
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16 scribe review and J18 finish a consult, on the facility stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConsultReviewTest {
    @get:Rule val standIn = StandIn()

    private fun json(text: String): JsonObject = Json.parseToJsonElement(text).jsonObject

    /** The doctor signs in, opens Inês's consult, and the scribe drafts a condition and a medication
     *  that her penicillin allergy blocks; the view model polls the draft. */
    private fun consultWithDraft(): Pair<ClinicViewModel, String> {
        val vm = standIn.viewModel()
        ScribeActionBinding(vm, 0)("doctor", "doctor123")
        standIn.until("the doctor's queue") { vm.state.value.doctorQueue.isNotEmpty() }
        vm.openPatientForDoctor(vm.state.value.doctorQueue.first { it.name.startsWith("Inês") })
        vm.fillFromScan(false)
        standIn.until("the consult's scribe state") { vm.state.value.scribeState != null }
        val eid = vm.state.value.activeEncounterUuid!!
        standIn.server.facility.consults.propose(eid, "conditions", json("""{"id":"c1","name":"Malaria","labelPt":"Malária"}"""))
        standIn.server.facility.consults.propose(eid, "medications", json(
            """{"id":"m1","name":"Amoxicillin 500 mg","safetyAlerts":[{"code":"drug_allergy","severity":"high","en":"Penicillin allergy","pt":"Alergia à penicilina"}]}""",
        ))
        vm.refreshScribe(false)
        standIn.until("the drafted items") { vm.state.value.scribeState?.proposals?.medications?.isNotEmpty() == true }
        return vm to eid
    }

    @Test
    fun aMedicationRefusedForAnAllergyIsOrderedOnceTheAllergyIsAcknowledged() {
        val (vm, _) = consultWithDraft()
        val confirmMedication = ScribeSaveBinding(vm, 0)
        confirmMedication("m1", null, false)
        standIn.until("the refusal") { "m1" in vm.state.value.allergyConflicts }
        assertEquals("Alergia à penicilina", vm.state.value.allergyConflicts["m1"])
        assertEquals("proposed", vm.state.value.scribeState!!.proposals.medications.single().status)

        confirmMedication("m1", null, true)
        standIn.until("the order") { vm.state.value.scribeState!!.proposals.medications.single().status == "ordered" }
        assertTrue(vm.state.value.allergyConflicts.isEmpty())
    }

    @Test
    fun finishingTheConsultIssuesTheEscriptAndClosesTheVisit() {
        val (vm, eid) = consultWithDraft()
        L1.o_2(vm, 14)("c1")
        standIn.until("the confirmed condition") { vm.state.value.scribeState!!.proposals.conditions.single().status == "confirmed" }

        U0.g_2(vm, 18).a()
        standIn.until("the post-consult bundle") { vm.state.value.postConsultBundle != null }
        val bundle = vm.state.value.postConsultBundle!!
        assertEquals("RX-0001", bundle.escriptCode)
        assertEquals(eid, bundle.sessionId)
        assertEquals(listOf(if (vm.state.value.language == "pt") "Malária" else "Malaria"), bundle.diagnoses)
        val ines = standIn.server.facility.patients.first { it.name.startsWith("Inês") }
        assertNull(ines.stage)
        assertEquals("[\"Malaria\"]", ines.pastVisits.last()["diagnoses"].toString())
    }
}
