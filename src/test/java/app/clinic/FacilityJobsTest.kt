/*
 * Tests facility sign-in, queues and the registration form's checks against the server held by
 * standIn, calling ClinicViewModel and its action adapters directly. The private signIn waits for
 * locations and the start's session check. It then launches CredentialLogin in the view model's
 * scope at the first listed location and returns once authBusy clears, whether or not the sign-in
 * succeeded. Several tests build a second view model on the same server to see what a new start
 * finds: a restored session, a spent deep-link code or a signed-out store.
 */
package app.clinic

import android.os.Looper
import androidx.lifecycle.viewModelScope
import ai.tellenex.app.MainActivityTest
import app.StandIn
import app.actions.PatientFormAdapter
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The facility jobs (deep-link and password sign-in, the queues, the registration form's checks) through the view model and its callers, against the stand-in (search, registration and vitals through the screens: PatientScreensTest). */
@RunWith(RobolectricTestRunner::class)
class FacilityJobsTest {
    @get:Rule val standIn = StandIn()

    /** The sign-in form's button as ScribeActionBinding 0 launches it, at the first location the server lists. */
    private fun signIn(username: String, password: String = username + "123"): ClinicViewModel {
        val vm = standIn.viewModel()
        // The location uuid is read next, and the login waits until the start's own session check
        // is over.
        standIn.until("locations") { vm.state.value.locations.isNotEmpty() && !vm.state.value.checkingSession }
        vm.viewModelScope.launch(block = CredentialLogin(vm, username, password, vm.state.value.locations.first().uuid))
        // authBusy clearing marks either outcome, so a refused sign-in returns here too, as
        // refusedSignInShowsItsError relies on.
        standIn.until("sign-in") { !vm.state.value.authBusy }
        return vm
    }

    private fun queueNames(queue: List<app.data.Item>) = queue.map { it.name }

    @Test
    fun passwordSignInRestoresAtStartAndSignsOut() {
        // Signs in through the activity's screen, so the session is saved the way the app saves
        // it.
        val vm = MainActivityTest.signIn(standIn, "desk", "desk123").viewModel
        assertEquals(AppTab.RECEPTION, vm.state.value.activeTab)
        // A new start restores the session the sign-in left.
        val restarted = standIn.viewModel()
        standIn.until("restored session") { restarted.state.value.session != null }
        assertEquals("Carlos Nhantumbo", restarted.state.value.session?.display)
        // startConsultFlow on the restored view model ends with the session cleared, which is the
        // sign-out checked next.
        restarted.viewModelScope.launch { restarted.startConsultFlow() }
        standIn.until("signed out") { restarted.state.value.session == null }
        val afterSignOut = standIn.viewModel()
        // The third view model must finish its own session check before its null session counts as
        // signed out.
        standIn.until("session check") { !afterSignOut.state.value.checkingSession }
        assertNull(afterSignOut.state.value.session)
    }

    @Test
    fun refusedSignInShowsItsError() {
        val vm = signIn("doctor", "wrong")
        assertNull(vm.state.value.session)
        // contains rather than equals, so the check also passes with other text around the
        // server's message.
        assertTrue(vm.state.value.authError!!.contains("Invalid username or password"))
        assertFalse(vm.state.value.authBusy)
    }

    @Test
    fun deepLinkCodeSignsInOnceAndAgainIsRefused() {
        val vm = standIn.viewModel()
        standIn.until("session check") { !vm.state.value.checkingSession }
        val code = standIn.server.facility.issueCode("doctor")
        vm.viewModelScope.launch(block = SessionStarter(vm, code, null))
        standIn.until("deep-link sign-in") { vm.state.value.session != null }
        assertEquals(AppTab.DOCTOR, vm.state.value.activeTab)
        // The token is stored under the active workspace's base URL.
        assertTrue(vm.sessionStore.hasToken(vm.state.value.activeWorkspace.baseUrl))
        standIn.until("doctor queue") { vm.state.value.doctorQueue.isNotEmpty() }
        // The code works once.
        val again = standIn.viewModel()
        // A second view model on the same server reuses the spent code.
        again.viewModelScope.launch(block = SessionStarter(again, code, null))
        standIn.until("refusal") { again.state.value.authError != null }
        assertEquals("Invalid or expired code", again.state.value.authError)
    }

    @Test
    fun queuesFillByRoleAndKeepAliveReloadsThem() {
        val desk = signIn("desk")
        standIn.until("desk queue") { desk.state.value.receptionQueue.isNotEmpty() }
        // The desk shares the nurse step: both lists hold the checked-in patient.
        assertEquals(listOf("João Sitoe"), queueNames(desk.state.value.receptionQueue))
        assertEquals(listOf("João Sitoe"), queueNames(desk.state.value.nurseQueue))
        val doctor = signIn("doctor")
        standIn.until("doctor queue") { doctor.state.value.doctorQueue.isNotEmpty() }
        assertEquals(listOf("Inês Macuácua"), queueNames(doctor.state.value.doctorQueue))
        // Emptying the queue and then advancing the main looper by 15 seconds lets the keep-alive
        // run; a queue that refills can only come from a reload.
        doctor.state.value = doctor.state.value.copy(doctorQueue = emptyList())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        standIn.until("keep-alive reload") { doctor.state.value.doctorQueue.isNotEmpty() }
        assertFalse(doctor.state.value.queueLoading)
    }

    @Test
    fun registrationFormRefusesMissingNameOrSexAndBadBirthDateOrAge() {
        val vm = signIn("desk")
        val before = standIn.server.facility.patients.size
        val form = PatientFormAdapter(vm, 1)
        // Each case is name, surname, sex, birth date (dd/mm/yyyy) and estimated age with the
        // expected banner. 15/06/1899 and 31/02/1985 both fail the date check. An age of 121
        // without a date is refused like no age at all.
        val refusals = listOf(
            listOf("", "Nhaca", "F", "07/03/1985", "") to "Preencha nome e sexo",
            listOf("Ana", "Nhaca", "", "07/03/1985", "") to "Preencha nome e sexo",
            listOf("Ana", "Nhaca", "F", "15/06/1899", "") to "Data inválida (dd/mm/aaaa)",
            listOf("Ana", "Nhaca", "F", "31/02/1985", "") to "Data inválida (dd/mm/aaaa)",
            listOf("Ana", "Nhaca", "F", "", "121") to "Indique data de nascimento ou idade",
            listOf("Ana", "Nhaca", "F", "", "") to "Indique data de nascimento ou idade",
        )
        for ((fields, message) in refusals) {
            form(fields[0], fields[1], fields[2], fields[3], fields[4], "", false, {})
            standIn.until(message) { vm.state.value.bannerMessage == message }
            // Clearing the banner lets the next wait see only the next refusal, even when two
            // cases share a message.
            vm.state.value = vm.state.value.copy(bannerMessage = null)
        }
        // No refused form reached the server.
        assertEquals(before, standIn.server.facility.patients.size)
        // An estimated age stands for the birth date; without check-in the new record is selected.
        form("Rui", "Langa", "M", "", "120", "", false, {})
        standIn.until("registered") { vm.state.value.selectedPatient?.name == "Rui Langa" }
        // 120 is accepted where 121 was refused, so 120 is the highest age the form takes.
        assertEquals(120, standIn.server.facility.patients.last().age)
    }
}
