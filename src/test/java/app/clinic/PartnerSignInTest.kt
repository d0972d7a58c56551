package app.clinic

import androidx.lifecycle.viewModelScope
import app.StandIn
import connector.ConnectorRegistry
import connector.ServerRedirect
import id.scan.IdentityScan
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J6: the partner sign-in, by email, password and the mailed code, and by the web sign-in. */
@RunWith(RobolectricTestRunner::class)
class PartnerSignInTest {
    @get:Rule val standIn = StandIn()
    private val email = "dr.naidoo@partner.example"

    private fun partnerViewModel() = standIn.viewModel().also { vm ->
        standIn.until("the start's session check") { !vm.state.value.checkingSession }
        vm.selectWorkspace(ConnectorRegistry.netclinicProd)
        standIn.until("the partner workspace") { !vm.state.value.checkingSession }
    }

    /** Signs in by email and password, then the mailed code, as the sign-in form's buttons do. */
    private fun signIn(vm: ClinicViewModel) {
        val workspace = vm.state.value.activeWorkspace
        vm.viewModelScope.launch(block = NetclinicSignIn(vm, workspace, email, "partner123"))
        standIn.until("the code step") { vm.state.value.netclinicNeedsCode }
        val code = standIn.server.partner.lastCode(email)!!
        vm.viewModelScope.launch(block = VerifyCode(vm, workspace, email, code))
        standIn.until("the partner's queue") { vm.state.value.doctorQueue.isNotEmpty() }
    }

    @Test
    fun emailPasswordThenCodeReachTheDoctorTab() {
        val vm = partnerViewModel()
        signIn(vm)
        assertEquals("Dr. Priya Naidoo", vm.state.value.session?.display)
        assertEquals(AppTab.DOCTOR, vm.state.value.activeTab)
        assertEquals(listOf("Nomsa Khumalo", "Pieter van Wyk"), vm.state.value.doctorQueue.map { it.name })

        // The kept session cookie signs the next start in.
        val next = standIn.viewModel()
        standIn.until("the restored session") { next.state.value.session != null }
        assertEquals(email, next.state.value.session?.email)
    }

    @Test
    fun wrongPasswordOrCodeIsRefused() {
        val vm = partnerViewModel()
        val workspace = vm.state.value.activeWorkspace
        vm.viewModelScope.launch(block = NetclinicSignIn(vm, workspace, email, "wrong"))
        standIn.until("the refusal") { vm.state.value.authError != null }
        assertEquals("Invalid email or password", vm.state.value.authError)

        vm.viewModelScope.launch(block = NetclinicSignIn(vm, workspace, email, "partner123"))
        standIn.until("the code step") { vm.state.value.netclinicNeedsCode && !vm.state.value.authBusy }
        val wrong = if (standIn.server.partner.lastCode(email) == "000000") "111111" else "000000"
        vm.viewModelScope.launch(block = VerifyCode(vm, workspace, email, wrong))
        standIn.until("the refusal") { vm.state.value.authError != null }
        assertEquals("Invalid verification code", vm.state.value.authError)
        assertNull(vm.state.value.session)
    }

    @Test
    fun webSignInStartsThenTheCapturedCookiesLeadToASession() {
        val vm = partnerViewModel()
        vm.viewModelScope.launch(block = ConnectNetclinicJob(vm, vm.state.value.activeWorkspace))
        standIn.until("the authorize URL") { vm.state.value.pendingNetclinicEkaAuth != null }
        val start = vm.state.value.pendingNetclinicEkaAuth!!
        assertTrue(start.authorizeUrl.startsWith("https://partner.workspace.example/api/provider-auth/authorize?"))

        // The web view's part: it opens the authorize URL with the start's cookies and keeps the
        // cookies the sign-in sets.
        val web = ServerRedirect.applyTo(OkHttpClient.Builder()).followRedirects(false).build()
        val cookie = start.rawSetCookies.joinToString("; ") { it.substringBefore(';') }
        val captured = web.newCall(Request.Builder().url(start.authorizeUrl).header("Cookie", cookie).build()).execute()
            .use { it.headers("Set-Cookie").joinToString("; ") { c -> c.substringBefore(';') } }

        // As MainActivity hands them over (ReceiverCallAdapter's onNetclinicEkaCookiesCaptured).
        vm.viewModelScope.launch(block = EkaSessionVerifier(vm, "partner.workspace.example", captured, start.baseUrl))
        standIn.until("the session") { vm.state.value.session != null }
        assertEquals("Dr. Priya Naidoo", vm.state.value.session?.display)
    }

    @Test
    fun scannedIdOfAQueuedPatientSyncsItAndBringsItsHistory() {
        val vm = partnerViewModel()
        signIn(vm)
        vm.handleScanResult(IdentityScan("South African ID", "8804170000000", fullName = "Nomsa Khumalo", givenName = "Nomsa"))
        standIn.until("the lookup") { vm.state.value.pendingLookup != null }
        val lookup = vm.state.value.pendingLookup!!
        assertTrue(lookup.found)
        assertEquals(listOf("Asthma"), lookup.history?.chronicConditions)
        assertEquals("8804170000000", standIn.server.partner.patients.first { it.name == "Nomsa Khumalo" }.identity["id_number"])
    }
}
