package app.clinic

import androidx.lifecycle.viewModelScope
import app.StandIn
import connector.ConnectorRegistry
import id.scan.IdentityScan
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7: the demo workspace connects, shows its pack's scenario queues and looks patients up. */
@RunWith(RobolectricTestRunner::class)
class DemoWorkspaceTest {
    @get:Rule val standIn = StandIn()

    private fun demoViewModel() = standIn.viewModel().also { vm ->
        standIn.until("the start's session check") { !vm.state.value.checkingSession }
        vm.selectWorkspace(ConnectorRegistry.demoMz)
        standIn.until("the demo session") { vm.state.value.session != null }
    }

    @Test
    fun demoConnectsShowsScenarioQueuesAndTheWaitingRoom() {
        val vm = demoViewModel()
        val s = vm.state.value
        assertEquals("Centro de Saúde de Xipamanine", s.orgName)
        assertEquals(AppTab.DOCTOR, s.activeTab)
        assertEquals(listOf("mz-malaria-child", "mz-diabetes"), s.doctorQueue.map { it.id })
        assertEquals(s.doctorQueue, s.receptionQueue)

        vm.viewModelScope.launch { WaitingRoomLoader(s.activeWorkspace, "pt", s.doctorQueue.last(), vm).load() }
        standIn.until("the waiting room's patient") { vm.state.value.pendingLookup != null }
        val lookup = vm.state.value.pendingLookup!!
        assertEquals("mz-malaria-child", lookup.scenarioId)
        assertEquals("Lúcia Chissano", lookup.patient?.name)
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
