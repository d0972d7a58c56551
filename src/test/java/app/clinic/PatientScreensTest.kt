package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import ai.tellenex.app.MainActivityTest.Companion.signIn
import ai.tellenex.app.MainActivityTest.Companion.type
import app.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Patient search, registration and vitals through the screens: the desk registers, finds and checks in; the nurse records vitals; the doctor opens a patient. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class PatientScreensTest {
    @get:Rule val standIn = StandIn()

    private fun MainActivity.texts() = screenTexts(window.decorView)

    private fun MainActivity.tap(vararg labels: String, last: Boolean = false) =
        standIn.until(labels.first()) { click(window.decorView, *labels, last = last) }

    @Test
    fun deskRegistersThroughTheFormThenFindsAndChecksInAPatient() {
        val desk = signIn(standIn, "desk", "desk123")
        val root = desk.window.decorView
        desk.tap("Novo utente")
        standIn.until("the form") { "Apelido" in desk.texts() }
        assertTrue(type(root, "Ana", "Nome próprio") && type(root, "Nhaca", "Apelido") && type(root, "31/02/1985", "Data de nascimento"))
        // A date that is none is refused: the form's warning shows it too.
        desk.tap("Registar e marcar chegada")
        standIn.until("the refusal") { desk.texts().count { it == "Data inválida (dd/mm/aaaa)" } == 2 }
        assertTrue(type(root, "07/03/1985", "Data de nascimento") && type(root, "Mafalala", "Localidade"))
        desk.tap("Registar e marcar chegada")
        standIn.until("the registration") { "Ana Nhaca registado e chegada marcada ✓" in desk.texts() && "Apelido" !in desk.texts() }
        val ana = standIn.server.facility.patients.single { it.name == "Ana Nhaca" }
        assertEquals(Triple("Mafalala", "F", "nurse"), Triple(ana.locality, ana.sex, ana.stage))

        // A patient registered earlier is found, chosen and checked in from the chosen patient's card.
        assertTrue(type(root, "cossa", "Procurar utente por nome ou ID"))
        desk.tap("Procurar utente por nome ou ID", last = true)
        desk.tap("Maria Cossa")
        desk.tap("Marcar chegada")
        val maria = standIn.server.facility.patients.single { it.name == "Maria Cossa" }
        standIn.until("the check-in") { maria.stage == "nurse" && "Maria Cossa: Chegada marcada ✓" in desk.texts() }
        desk.tap("Mudar de utente")
        standIn.until("the card gone") { "Marcar chegada" !in desk.texts() }
    }

    @Test
    fun nurseRecordsVitalsOnTheCard() {
        val nurse = signIn(standIn, "nurse", "nurse123")
        val root = nurse.window.decorView
        nurse.tap("João Sitoe")
        standIn.until("the vitals card") { "Guardar sinais vitais" in nurse.texts() }
        // An empty card is refused.
        nurse.tap("Guardar sinais vitais")
        standIn.until("the refusal") { "Preencha pelo menos um valor" in nurse.texts() }
        nurse.tap("Negativo")
        assertTrue(type(root, "37.5", "Temp (°C)") && type(root, "120", "TA Sist.") && type(root, "80", "TA Diast."))
        nurse.tap("Guardar sinais vitais")
        standIn.until("the save") { "Sinais vitais guardados ✓" in nurse.texts() }
        val joao = standIn.server.facility.patients.single { it.name == "João Sitoe" }
        assertEquals(mapOf("malariaRdt" to "negative", "temperature" to "37.5", "systolic" to "120", "diastolic" to "80"), joao.visit!!.vitals)
        assertEquals("doctor", joao.stage)
        // The card's fields are cleared for the next patient, whom "change patient" lets the nurse pick.
        assertTrue("37.5" !in nurse.texts())
        nurse.tap("Mudar de utente")
        standIn.until("the card gone") { "Guardar sinais vitais" !in nurse.texts() }
    }

    @Test
    fun doctorFindsAndOpensAPatientWithItsHistory() {
        val doctor = signIn(standIn, "doctor", "doctor123")
        // The queue's card reloads the queue.
        doctor.tap("Verificar agora")
        assertTrue(type(doctor.window.decorView, "macuácua", "Procurar utente por nome ou ID"))
        doctor.tap("Pesquisar")
        doctor.tap("Inês Macuácua")
        standIn.until("the patient's history") { "Consultas e antecedentes" in doctor.texts() }
        val texts = doctor.texts()
        // The header (a verified record, the patient, the ID), the allergies, the medications and the timeline.
        val shown = listOf("Registo verificado", "Inês Macuácua", "Alergias", "Penicilina", "• Amlodipina 5 mg", "Hipertensão arterial")
        assertTrue(texts.toString(), shown.all { it in texts } && texts.any { it.startsWith("ID ") } && texts.any { it.startsWith("2025-01-20 · ") })
        val vitals = doctor.viewModel.state.value.patientHistory!!.todayVitals.associate { it.key to it.value }
        assertEquals("38.4" to "Positiv", vitals["Temperatura"] to vitals["Malária"])
    }
}
