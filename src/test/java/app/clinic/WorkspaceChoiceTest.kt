/*
 * Drives workspace choice through the view model and the screens: choosing a built-in connector,
 * adding a clinic by its host, handling a scanned workspace QR, opening the workspace hub from the
 * doctor's home header, and refusing malformed addresses typed into the workspace list. Each test
 * waits on standIn.until for asynchronous state or screen text before it asserts. Checks read both
 * the view model's state and its sessionStore, so they cover what is persisted as well as what is
 * shown.
 */
package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import ai.tellenex.app.MainActivityTest.Companion.type
import app.StandIn
import connector.ConnectorKind
import connector.ConnectorRegistry
import id.scan.IdParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The built-in workspace list, a typed clinic URL, a workspace QR, and the hub opened from the doctor's home. */
@RunWith(RobolectricTestRunner::class)
class WorkspaceChoiceTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun builtInListCustomUrlAndWorkspaceQrEachSelectAWorkspace() {
        val vm = standIn.viewModel()
        // No workspace is chosen until the startup session check has finished.
        standIn.until("the start's session check") { !vm.state.value.checkingSession }
        assertTrue(vm.state.value.availableWorkspaces.containsAll(ConnectorRegistry.allConnectors))

        // A built-in facility workspace: its sign-in form gets the clinic's locations.
        vm.selectWorkspace(ConnectorRegistry.mozambiqueProd)
        standIn.until("the facility's locations") { vm.state.value.locations.isNotEmpty() }
        // The choice is written to the session store, not only to the UI state.
        assertEquals("moz-prod", vm.sessionStore.currentWorkspace().id)

        // A clinic address typed by hand becomes a custom workspace of its host.
        vm.addCustomClinic("mozambique-uat.workspace.example/")
        // Only the host makes the id: the trailing slash is dropped and "custom-" is put in front.
        assertEquals("custom-mozambique-uat.workspace.example", vm.state.value.activeWorkspace.id)
        assertEquals("pt", vm.state.value.activeWorkspace.language)

        // A workspace QR read by the scanner chooses the demo, which connects.
        vm.handleScanResult(IdParser.parse("SC-WS:https://facility-demo.workspace.example|za-demo|demo")!!)
        // The QR text is "SC-WS:" followed by a URL, an id and a kind separated by '|'. The kind
        // "demo" gives a DEMO workspace, whose session appears here without any sign-in step.
        standIn.until("the demo session") { vm.state.value.session != null }
        assertEquals(ConnectorKind.DEMO, vm.state.value.activeWorkspace.kind)
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp")
    fun theHomeHeadersWorkspaceNameOpensTheHubWhichContinuesOrSwitches() {
        val activity = MainActivityTest.signIn(standIn, "doctor", "doctor123")
        val root = activity.window.decorView
        val vm = activity.viewModel
        val session = vm.state.value.session!!
        // The home header shows the location's name, or the session's display name when there is
        // no location. That text is what gets clicked to open the hub.
        val name = session.location?.name ?: session.display!!
        standIn.until("the doctor's home") { name in screenTexts(root) }
        assertTrue(click(root, name))
        standIn.until("the hub") { "Áreas de trabalho" in screenTexts(root) }
        assertTrue(click(root, "Continuar"))
        // "Continuar" keeps the session: the hub title disappears and the header name shows again.
        standIn.until("the home again") { "Áreas de trabalho" !in screenTexts(root) && name in screenTexts(root) }

        // The hub leaves the signed-in workspace before choosing the next one.
        assertTrue(click(root, name))
        standIn.until("the hub") { "Partner Workspace" in screenTexts(root) }
        assertTrue(click(root, "Partner Workspace"))
        standIn.until("the partner's sign-in") { "Entrar com e-mail Carebridge" in screenTexts(root) }
        // Choosing another workspace in the hub ends the doctor's session. It also stores the
        // partner's connector id as the current workspace.
        assertNull(vm.state.value.session)
        assertEquals("netclinic-prod", vm.sessionStore.currentWorkspace().id)
    }

    @Test
    fun malformedClinicAddressesAreRefusedThenAnAcceptedOneClearsTheRefusal() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val vm = activity.viewModel
        standIn.until("the start's session check") { !vm.state.value.checkingSession }
        val before = vm.state.value.activeWorkspace
        // The workspace list's Add row: its field, then its button hands the text on.
        fun add(text: String) {
            // Each step is the condition of a standIn.until, so the Boolean that click or type
            // returns decides when that step counts as done.
            standIn.until("the workspace list") { click(root, before.title) }
            standIn.until("the Add row") { click(root, "Add") }
            standIn.until("the address field") { type(root, text, "Subtitle", "http://hospital-beira.example.org", "SC-WS:|clinic-1|demo") }
            standIn.until("the address's button") { click(root, "Delete") }
        }
        // Three refused inputs: an empty field, an address with the http scheme, and a workspace
        // QR text whose URL part is empty.
        for (text in listOf("", "http://hospital-beira.example.org", "SC-WS:|clinic-1|demo")) {
            add(text)
            standIn.until("the refusal") { "Endereço inválido" in screenTexts(root) }
            // A refusal leaves the previously active workspace in place.
            assertEquals(before, vm.state.value.activeWorkspace)
        }
        add("hospital-beira.example.org")
        // An accepted bare host becomes a workspace titled from its first label with a capital
        // letter, and the refusal message goes away.
        standIn.until("the accepted clinic") { "Hospital-beira" in screenTexts(root) }
        assertEquals("custom-hospital-beira.example.org", vm.state.value.activeWorkspace.id)
        assertTrue("Endereço inválido" !in screenTexts(root))
    }
}
