package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import app.StandIn
import connector.ConnectorRegistry
import id.scan.IdentityScan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The demo workspace connects, shows its pack's scenario queues, opens the waiting room, starts visits and looks patients up. */
@RunWith(RobolectricTestRunner::class)
class DemoWorkspaceTest {
    @get:Rule val standIn = StandIn()

    private fun demoViewModel() = standIn.viewModel().also { vm ->
        standIn.until("the start's session check") { !vm.state.value.checkingSession }
        vm.selectWorkspace(ConnectorRegistry.demoMz)
        standIn.until("the demo session") { vm.state.value.session != null }
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp")
    fun demoQueueRowsOpenTheWaitingRoomWhoseVisitStartsWithOrWithoutVitals() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val vm = activity.viewModel
        standIn.until("the sign-in screen") { "Mozambique Demo" in screenTexts(root) }
        assertTrue(click(root, "Mozambique Demo"))
        standIn.until("the scenario queue") { "Armando Tembe" in screenTexts(root) }
        assertEquals("Centro de Saúde de Xipamanine", vm.state.value.orgName)
        assertEquals(listOf("mz-malaria-child", "mz-diabetes"), vm.state.value.doctorQueue.map { it.id })

        // The first row: the waiting room's patient, whose visit starts without vitals and whose
        // consult opens on it.
        assertTrue(click(root, "Lúcia Chissano"))
        standIn.until("the waiting room's patient") { "Sala de espera" in screenTexts(root) }
        assertTrue(click(root, "Iniciar consulta"))
        standIn.until("the consult") { "Concluir consulta" in screenTexts(root) }
        val visit = standIn.server.demo.sessions.values.single()
        assertEquals("mz-malaria-child" to false, visit.scenarioId to visit.triageCompleted)
        assertEquals(visit.id, vm.state.value.activeEncounterUuid)
        assertTrue(click(root, "‹ Mudar de utente"))

        // The next: its visit starts with the vitals taken, and its chart opens.
        standIn.until("the queue again") { click(root, "Armando Tembe") }
        standIn.until("the next waiting patient") { "Sala de espera" in screenTexts(root) }
        assertTrue(click(root, "Iniciar e gravar"))
        standIn.until("the chart") { vm.state.value.activeEncounterUuid != null }
        val second = standIn.server.demo.sessions.values.last()
        assertEquals("mz-diabetes" to true, second.scenarioId to second.triageCompleted)
        // The vitals saved are those that the scenario's visit started with.
        assertEquals(
            mapOf("temperature" to "36.9", "bp" to "\"146/90\"", "pulse" to "82", "spo2" to "98", "rdt" to "\"Sede e poliúria há 3 semanas\""),
            second.vitals.mapValues { it.value.toString() },
        )
        assertEquals(second.id, vm.state.value.activeEncounterUuid)
        assertEquals(AppTab.DOCTOR, vm.state.value.activeTab)
    }

    /** An unknown ID keeps the scan: IdScanTest's sample ID through the ID panel. */
    @Test
    fun scannedIdFindsTheDemoRecord() {
        val vm = demoViewModel()
        vm.handleScanResult(IdentityScan("Bilhete de Identidade (MZ)", "1101 0065 4321 C"))
        standIn.until("the lookup") { vm.state.value.pendingLookup != null }
        assertTrue(vm.state.value.pendingLookup!!.found)
        assertEquals("Armando Tembe", vm.state.value.pendingLookup!!.patient?.name)
    }
}
