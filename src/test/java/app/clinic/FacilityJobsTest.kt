package app.clinic

import android.os.Looper
import androidx.lifecycle.viewModelScope
import ai.tellenex.app.MainActivityTest
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import ai.tellenex.app.MainActivityTest.Companion.type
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The facility jobs (J2, J5, J8 to J11) against the stand-in: the nurse's vitals through the screen, the others through the view model and its callers. */
@RunWith(RobolectricTestRunner::class)
class FacilityJobsTest {
    @get:Rule val standIn = StandIn()

    /** The sign-in form's button as ScribeActionBinding 0 launches it, at the first location the server lists. */
    private fun signIn(username: String, password: String = username + "123"): ClinicViewModel {
        val vm = standIn.viewModel()
        standIn.until("locations") { vm.state.value.locations.isNotEmpty() && !vm.state.value.checkingSession }
        vm.viewModelScope.launch(block = CredentialLogin(vm, username, password, vm.state.value.locations.first().uuid))
        standIn.until("sign-in") { !vm.state.value.authBusy }
        return vm
    }

    private fun queueNames(queue: List<app.data.Item>) = queue.map { it.name }

    @Test
    fun passwordSignInRestoresAtStartAndSignsOut() {
        val vm = MainActivityTest.signIn(standIn, "desk", "desk123").viewModel
        assertEquals(AppTab.RECEPTION, vm.state.value.activeTab)
        // A new start restores the session the sign-in left.
        val restarted = standIn.viewModel()
        standIn.until("restored session") { restarted.state.value.session != null }
        assertEquals("Carlos Nhantumbo", restarted.state.value.session?.display)
        restarted.viewModelScope.launch { restarted.startConsultFlow() }
        standIn.until("signed out") { restarted.state.value.session == null }
        val afterSignOut = standIn.viewModel()
        standIn.until("session check") { !afterSignOut.state.value.checkingSession }
        assertNull(afterSignOut.state.value.session)
    }

    @Test
    fun refusedSignInShowsItsError() {
        val vm = signIn("doctor", "wrong")
        assertNull(vm.state.value.session)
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
        assertTrue(vm.sessionStore.hasToken(vm.state.value.activeWorkspace.baseUrl))
        standIn.until("doctor queue") { vm.state.value.doctorQueue.isNotEmpty() }
        // The code works once.
        val again = standIn.viewModel()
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
        doctor.state.value = doctor.state.value.copy(doctorQueue = emptyList())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        standIn.until("keep-alive reload") { doctor.state.value.doctorQueue.isNotEmpty() }
        assertFalse(doctor.state.value.queueLoading)
    }

    @Test
    fun searchFindsAPatientAndOpensItsHistory() {
        val vm = signIn("doctor")
        vm.search("macuácua", false)
        standIn.until("search") { vm.state.value.searchResults.isNotEmpty() }
        val patient = vm.state.value.searchResults.single()
        vm.openPatientForDoctor(patient)
        standIn.until("history") { vm.state.value.patientHistory != null }
        val vitals = vm.state.value.patientHistory!!.todayVitals.associate { it.key to it.value }
        assertEquals("38.4", vitals["Temperatura"])
        assertEquals("Positiv", vitals["Malária"])
    }

    @Test
    fun registeringAndCheckingInPutsThePatientInTheDeskQueue() {
        val vm = signIn("desk")
        var done = false
        PatientFormAdapter(vm, 1)("Ana", "Nhaca", "F", "07/03/1985", "", "Mafalala", true, { done = true })
        standIn.until("registered") { done }
        standIn.until("desk queue") { "Ana Nhaca" in queueNames(vm.state.value.receptionQueue) }
        assertEquals("Ana Nhaca registado e chegada marcada ✓", vm.state.value.bannerMessage)
        // A patient registered earlier without check-in is found by search and checked in.
        vm.search("Cossa", true)
        standIn.until("search") { vm.state.value.receptionSearchResults.isNotEmpty() }
        vm.viewModelScope.launch(block = CheckInPatientJob(vm, vm.state.value.receptionSearchResults.single()))
        standIn.until("checked in") { "Maria Cossa" in queueNames(vm.state.value.receptionQueue) }
    }

    @Test
    fun registrationFormRefusesMissingNameOrSexAndBadBirthDateOrAge() {
        val vm = signIn("desk")
        val before = standIn.server.facility.patients.size
        val form = PatientFormAdapter(vm, 1)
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
            vm.state.value = vm.state.value.copy(bannerMessage = null)
        }
        assertEquals(before, standIn.server.facility.patients.size)
        // An estimated age stands for the birth date; without check-in the new record is selected.
        form("Rui", "Langa", "M", "", "120", "", false, {})
        standIn.until("registered") { vm.state.value.selectedPatient?.name == "Rui Langa" }
        assertEquals(120, standIn.server.facility.patients.last().age)
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp")
    fun nurseSavesThePickedPatientsVitalsThroughTheFormAndAnEmptyFormIsRefused() {
        val activity = MainActivityTest.signIn(standIn, "nurse", "nurse123")
        val root = activity.window.decorView
        standIn.until("the nurse's queue") { click(root, "João Sitoe") }
        standIn.until("the vitals form") { "Guardar sinais vitais" in screenTexts(root) }
        click(root, "Guardar sinais vitais")
        standIn.until("the refusal") { "Preencha pelo menos um valor" in screenTexts(root) }

        val typed = listOf("Temp (°C)" to "37.8", "SpO₂ (%)" to "96", "Sistólica" to "138", "Diastólica" to "86", "Pulso" to "92", "Freq. resp." to "20", "Peso (kg)" to "71.5")
        for ((label, value) in typed) assertTrue(label, type(root, value, label))
        assertTrue(click(root, "Negativo") && click(root, "Guardar sinais vitais"))
        standIn.until("the saved vitals") { "Sinais vitais guardados ✓" in screenTexts(root) }
        val joao = standIn.server.facility.patients.first { it.name == "João Sitoe" }
        assertEquals(
            mapOf("malariaRdt" to "negative", "temperature" to "37.8", "spo2" to "96", "systolic" to "138", "diastolic" to "86",
                "pulse" to "92", "respiratoryRate" to "20", "weight" to "71.5"),
            joao.visit!!.vitals,
        )
        // He goes on to the doctor, out of the nurse's queue.
        assertEquals("doctor", joao.stage)
        standIn.until("the nurse's queue without him") { activity.viewModel.state.value.nurseQueue.isEmpty() }
    }
}
