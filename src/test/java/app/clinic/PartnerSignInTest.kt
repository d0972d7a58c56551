/*
 * Checks sign-in to the partner workspace in several ways. One is the form's email and password
 * followed by the mailed code or a freshly sent one. Another runs the same two steps as
 * NetclinicSignIn and VerifyCode blocks on the view model's scope. The third is the web sign-in,
 * whose authorize page is fetched by an OkHttp client sharing the web view's cookies. The test
 * server's partner part issues the codes, read back with lastCode, and holds the patients. Each
 * step settles asynchronously and is followed by an until poll.
 */
package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import ai.tellenex.app.MainActivityTest.Companion.type
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.StandIn
import connector.ConnectorRegistry
import connector.ServerRedirect
import id.scan.IdentityScan
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The partner sign-in, by email, password and the mailed code (or a fresh one), and by the web sign-in. */
@RunWith(RobolectricTestRunner::class)
class PartnerSignInTest {
    @get:Rule val standIn = StandIn()
    /**
     * The account each test signs in as; the mailed codes are looked up by it.
     */
    private val email = "dr.naidoo@partner.example"

    /**
     * Depth-first search for the first WebView in the tree, or null when none remains.
     */
    private fun webView(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /**
     * Waits out the start's session check before choosing the partner workspace, then waits until
     * the check is clear again.
     */
    private fun partnerViewModel() = standIn.viewModel().also { vm ->
        standIn.until("the start's session check") { !vm.state.value.checkingSession }
        vm.selectWorkspace(ConnectorRegistry.netclinicProd)
        standIn.until("the partner workspace") { !vm.state.value.checkingSession }
    }

    /** Signs in by email and password, then the mailed code, as the sign-in form's buttons do. */
    private fun signIn(vm: ClinicViewModel) {
        val workspace = vm.state.value.activeWorkspace
        // NetclinicSignIn is the coroutine's block, so it runs as a suspending step on the view
        // model's scope.
        vm.viewModelScope.launch(block = NetclinicSignIn(vm, workspace, email, "partner123"))
        standIn.until("the code step") { vm.state.value.netclinicNeedsCode }
        // The code is the server's record of what it mailed to this account.
        val code = standIn.server.partner.lastCode(email)!!
        vm.viewModelScope.launch(block = VerifyCode(vm, workspace, email, code))
        standIn.until("the partner's queue") { vm.state.value.doctorQueue.isNotEmpty() }
    }

    /** MainActivity with the partner workspace chosen from the sign-in screen's workspace list. */
    private fun partnerSignInScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        standIn.until("the sign-in card") { click(root, "Mozambique Clinic") }
        standIn.until("the workspace list") { click(root, "Partner Workspace") }
        // The toggle is only clicked once the workspace's session check is clear.
        standIn.until("the partner's form toggle") { !activity.viewModel.state.value.checkingSession && click(root, "Entrar com e-mail Carebridge") }
        standIn.until("the partner's form") { "Email" in screenTexts(root) }
        return activity
    }

    @Test
    fun emailPasswordThenAResentCodeReachTheDoctorTab() {
        val activity = partnerSignInScreen()
        val root = activity.window.decorView
        assertTrue(type(root, email, "Email") && type(root, "partner123", "Password") && click(root, "Sign in with email"))
        standIn.until("the code step") { "Verify & sign in" in screenTexts(root) }
        val mailed = standIn.server.partner.lastCode(email)!!
        // The code step mails a fresh code; the one before no longer signs in.
        assertTrue(click(root, "Send a new code"))
        standIn.until("the fresh code") { "A fresh 6-digit code was sent to your email" in screenTexts(root) }
        val fresh = standIn.server.partner.lastCode(email)!!
        // A different code shows that a new one was issued.
        assertNotEquals(mailed, fresh)
        assertTrue(type(root, fresh, "Code") && click(root, "Verify & sign in"))
        standIn.until("the partner's tabs") { "Conta" in screenTexts(root) }
        val vm = activity.viewModel
        assertEquals("Dr. Priya Naidoo", vm.state.value.session?.display)
        // A partner session opens on the doctor tab.
        assertEquals(AppTab.DOCTOR, vm.state.value.activeTab)
        standIn.until("the partner's queue") { vm.state.value.doctorQueue.isNotEmpty() }
        assertEquals(listOf("Nomsa Khumalo", "Pieter van Wyk"), vm.state.value.doctorQueue.map { it.name })

        // The kept session cookie signs the next start in.
        val next = standIn.viewModel()
        // No sign-in call is made on next; its session comes only from the restore.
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
        // Picks a code that differs from the issued one: 000000, or 111111 when 000000 was issued.
        val wrong = if (standIn.server.partner.lastCode(email) == "000000") "111111" else "000000"
        vm.viewModelScope.launch(block = VerifyCode(vm, workspace, email, wrong))
        standIn.until("the refusal") { vm.state.value.authError != null }
        assertEquals("Invalid verification code", vm.state.value.authError)
        assertNull(vm.state.value.session)
    }

    @Test
    fun webSignInOpensTheAuthorizePageWithTheStartCookieThenItsCookiesLeadToASession() {
        val activity = partnerSignInScreen()
        val root = activity.window.decorView
        assertTrue(click(root, "Entrar com Eka"))
        standIn.until("the web sign-in") { webView(root) != null }
        val web = webView(root)!!
        // The URL the web view was last asked to load, the authorize page.
        val authorize = shadowOf(web).lastLoadedUrl
        assertTrue(authorize, authorize.startsWith("https://partner.workspace.example/api/provider-auth/authorize?"))

        // The page loads as a browser would: with the web view's cookies, keeping those it sets,
        // then the sign-in's return page finishes loading.
        val cookies = CookieManager.getInstance()
        // Redirects are not followed, so the response's Location, the sign-in's return path, can
        // be read.
        val browser = ServerRedirect.applyTo(OkHttpClient.Builder()).followRedirects(false).build()
        // Sends the cookies the web view holds for the page, the start cookie among them; orEmpty
        // sends an empty header when there are none.
        val back = browser.newCall(Request.Builder().url(authorize).header("Cookie", cookies.getCookie(authorize).orEmpty()).build()).execute().use {
            // Each cookie the page sets is stored for the partner origin, as a browser would keep
            // it.
            it.headers("Set-Cookie").forEach { c -> cookies.setCookie("https://partner.workspace.example", c) }
            "https://partner.workspace.example" + it.header("Location")
        }
        // Reporting the return page as loaded lets the app's web view client finish the sign-in
        // with those cookies.
        shadowOf(web).webViewClient.onPageFinished(web, back)
        standIn.until("the partner's tabs") { "Conta" in screenTexts(root) }
        assertEquals("Dr. Priya Naidoo", activity.viewModel.state.value.session?.display)
        // The session ends the web sign-in: the doctor's queue shows, with no web view to close.
        standIn.until("the partner's queue") { "Nomsa Khumalo" in screenTexts(root) }
        // Neither the close button nor a web view remains.
        assertTrue("Fechar" !in screenTexts(root) && webView(root) == null)
    }

    @Test
    fun scannedIdOfAQueuedPatientSyncsItAndBringsItsHistory() {
        val vm = partnerViewModel()
        signIn(vm)
        // The scanned number belongs to a queued patient, so the lookup finds them and the
        // server's record gains the number under id_number.
        vm.handleScanResult(IdentityScan("South African ID", "8804170000000", fullName = "Nomsa Khumalo", givenName = "Nomsa"))
        standIn.until("the lookup") { vm.state.value.pendingLookup != null }
        val lookup = vm.state.value.pendingLookup!!
        assertTrue(lookup.found)
        assertEquals(listOf("Asthma"), lookup.history?.chronicConditions)
        assertEquals("8804170000000", standIn.server.partner.patients.first { it.name == "Nomsa Khumalo" }.identity["id_number"])
    }
}
