/*
 * Tests that starting a consult opens the right encounter on the facility and partner workspaces,
 * and that a refused start ends the busy state with an error banner while the earlier state is
 * kept. Each test drives ClinicViewModel, either directly or through MainActivity's actions. It
 * waits on state flags with standIn.until, then checks both the view model's state and the
 * server's own records. partnerSignedIn is shared setup. It waits out the start's session check,
 * switches to the partner workspace, signs in by password, and then verifies the mailed code read
 * back from the server, in that order.
 */
package app.clinic

import ai.tellenex.app.MainActivity
import androidx.lifecycle.viewModelScope
import app.StandIn
import app.actions.MainActivityActions
import app.actions.ScribeActionBinding
import app.data.PatientSummary
import connector.ConnectorRegistry
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The doctor's start-consult button (MainActivityActions 8, fillFromScan) on the facility and partner workspaces (the demo's: DemoWorkspaceTest). */
@RunWith(RobolectricTestRunner::class)
class ConsultStartTest {
    /**
     * Each test reads the server's facility and partner records through this rule and waits on the
     * view model's state with its until.
     */
    @get:Rule val standIn = StandIn()

    @Test
    fun facilityConsultOpensTheServersEncounterElseShowsTheError() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = activity.viewModel
        // Invokes the sign-in binding as the form's button would; the queue fills only after the
        // session is up, hence the wait that follows.
        ScribeActionBinding(vm, 0)("doctor", "doctor123")
        standIn.until("the doctor's queue") { vm.state.value.doctorQueue.isNotEmpty() }
        val patient = vm.state.value.doctorQueue.first()
        vm.openPatientForDoctor(patient)
        // Action 8 is the start-consult button; a non-null scribeState marks the consult as
        // opened.
        MainActivityActions(activity, 8).a()
        standIn.until("the consult's scribe state") { vm.state.value.scribeState != null }
        // single() also asserts that exactly one encounter was created by the start.
        val encounter = standIn.server.facility.consults.encounters.values.single()
        assertEquals(patient.id, encounter.patient.uuid)
        assertEquals(encounter.uuid, vm.state.value.activeEncounterUuid)
        assertFalse(vm.state.value.consultBusy)

        // A patient the server doesn't know: the start fails, the busy state ends with the error.
        vm.openPatientForDoctor(PatientSummary(uuid = "no-such-patient", name = "Nobody"))
        // The same start path called directly on the view model, without the activity's button.
        vm.fillFromScan(false)
        standIn.until("the refusal") { vm.state.value.bannerIsError }
        assertEquals("Patient not found", vm.state.value.bannerMessage)
        assertFalse(vm.state.value.consultBusy)
        // Still one encounter: the refused start created nothing on the server.
        assertEquals(1, standIn.server.facility.consults.encounters.size)
    }

    @Test
    fun partnerConsultClaimsTheAppointmentUnlessItIsCompleted() {
        val vm = partnerSignedIn(standIn)
        // The destructuring needs at least two queue entries: the first is claimed, the second is
        // used for the refusal.
        val (nomsa, pieter) = vm.state.value.doctorQueue
        vm.openPatientForDoctor(nomsa)
        vm.fillFromScan(false)
        standIn.until("the claim") { vm.state.value.activeEncounterUuid != null }
        val appointment = standIn.server.partner.appointments.first { it.id == nomsa.appointmentId }
        assertEquals("in_consult", appointment.status)
        // On the partner workspace the active encounter id is the appointment's id itself.
        assertEquals(appointment.id, vm.state.value.activeEncounterUuid)
        assertEquals("Netclinic visit ready ✓", vm.state.value.bannerMessage)

        // An appointment completed meanwhile is refused and leaves the open consult as it was.
        standIn.server.partner.appointments.first { it.id == pieter.appointmentId }.status = "completed"
        vm.openPatientForDoctor(pieter)
        vm.fillFromScan(false)
        standIn.until("the refusal") { vm.state.value.bannerIsError }
        assertEquals("Appointment already completed", vm.state.value.bannerMessage)
        // The refusal leaves Nomsa's appointment as the active encounter.
        assertEquals(appointment.id, vm.state.value.activeEncounterUuid)
        assertFalse(vm.state.value.consultBusy)
    }
}

/** The partner doctor signed in by password and mailed code, with the queue loaded. */
fun partnerSignedIn(standIn: StandIn): ClinicViewModel {
    val vm = standIn.viewModel()
    // Waits for the start's session check before switching, and again for the partner workspace's
    // own check.
    standIn.until("the start's session check") { !vm.state.value.checkingSession }
    vm.selectWorkspace(ConnectorRegistry.netclinicProd)
    standIn.until("the partner workspace") { !vm.state.value.checkingSession }
    val email = "dr.naidoo@partner.example"
    vm.viewModelScope.launch(block = NetclinicSignIn(vm, vm.state.value.activeWorkspace, email, "partner123"))
    standIn.until("the code step") { vm.state.value.netclinicNeedsCode }
    // lastCode reads the code the server mailed to this address; the !! relies on the wait above
    // having reached the code step.
    vm.viewModelScope.launch(block = VerifyCode(vm, vm.state.value.activeWorkspace, email, standIn.server.partner.lastCode(email)!!))
    standIn.until("the partner's queue") { vm.state.value.doctorQueue.isNotEmpty() }
    return vm
}
