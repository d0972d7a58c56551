package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import app.StandIn
import app.actions.ScribeActionBinding
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import strings.StringsProvider

/** J13/J16 through the screens: the patient's start button opens the consult screen with the scribe's
 *  draft, and its medication confirm reaches the server, overriding a drug allergy only when asked. */
@RunWith(RobolectricTestRunner::class)
class ConsultScreenTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun aStartedConsultShowsTheDraftAndItsConfirmReachesTheServer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = activity.viewModel
        ScribeActionBinding(vm, 0)("doctor", "doctor123")
        standIn.until("the doctor's queue") { vm.state.value.doctorQueue.isNotEmpty() }
        vm.openPatientForDoctor(vm.state.value.doctorQueue.first { it.name.startsWith("Inês") })
        standIn.until("the patient's screen") { click(activity, "Iniciar consulta", "Start consult") }
        standIn.until("the consult") { vm.state.value.scribeState != null }
        val eid = vm.state.value.activeEncounterUuid!!
        standIn.server.facility.consults.propose(eid, "medications", Json.parseToJsonElement(
            """{"id":"m1","name":"Amoxicillin 500 mg","safetyAlerts":[{"code":"drug_allergy","en":"Penicillin allergy","pt":"Alergia à penicilina"}]}""",
        ).jsonObject)
        vm.refreshScribe(false)
        standIn.until("the draft on the consult screen") { "Amoxicillin 500 mg" in screenTexts(activity.window.decorView) }
        assertFalse("Iniciar consulta" in screenTexts(activity.window.decorView))

        val strings = if (vm.state.value.language == "pt") StringsProvider.PT else StringsProvider.EN
        val medication = { standIn.server.facility.consults.encounters.getValue(eid).proposals.getValue("medications").single() }
        assertTrue(click(activity, strings.confirm))
        // The plain confirm doesn't override the allergy: the server refuses it and the screen shows the conflict.
        standIn.until("the allergy conflict") { "med:m1" !in vm.state.value.actionInFlight && click(activity, strings.confirmDespiteAllergy) }
        standIn.until("the order on the server") { medication()["status"] == JsonPrimitive("ordered") }
        // The screen counts it as done: it shows "ordered" and offers no confirm any more.
        standIn.until("the order on the screen") { strings.ordered in screenTexts(activity.window.decorView) }
        assertFalse(click(activity, strings.confirm))
    }

    private fun click(activity: MainActivity, vararg labels: String) = click(activity.window.decorView, *labels)
}
