package app.clinic

import ai.tellenex.app.MainActivity
import android.content.Intent
import app.StandIn
import app.actions.MainActivityActions
import app.actions.ReferralSender
import app.actions.ScribeActionBinding
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J18's documents from the consult screen's actions, on the facility stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConsultDocumentsTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun theEscriptIsSharedAndTheReferralSaved() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = activity.viewModel
        ScribeActionBinding(vm, 0)("doctor", "doctor123")
        standIn.until("the doctor's queue") { vm.state.value.doctorQueue.isNotEmpty() }
        vm.openPatientForDoctor(vm.state.value.doctorQueue.first { it.name.startsWith("Inês") })
        vm.fillFromScan(false)
        standIn.until("the consult") { vm.state.value.activeEncounterUuid != null }
        val eid = vm.state.value.activeEncounterUuid!!

        MainActivityActions(activity, 0).a()
        standIn.until("the share sheet") { shadowOf(activity).peekNextStartedActivity() != null }
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("RX-0001"))

        ReferralSender(activity)("Hospital Central de Maputo", "Medicina Interna", "urgente", "Malária grave", "Febre há três dias")
        standIn.until("the saved referral") { vm.state.value.bannerMessage?.endsWith("✓") == true && "doc:ref" !in vm.state.value.actionInFlight }
        assertEquals(false, vm.state.value.bannerIsError)
        val referral = standIn.server.facility.consults.encounters.getValue(eid).referral!!
        assertEquals(JsonPrimitive("Hospital Central de Maputo"), referral["destination"])
    }
}
