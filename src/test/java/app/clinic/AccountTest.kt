/*
 * Signs in through the view model with a credential login at a chosen location, then works the
 * Portuguese account screen by tapping its texts. It switches to English, moves to another
 * location and signs out. Each tap is followed by StandIn.until, which waits on the view model
 * state or the screen texts while the network runs on other threads. A fresh view model at the end
 * shows that the stored language survives sign-out and the session does not.
 */
package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import androidx.lifecycle.viewModelScope
import app.StandIn
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Account: the language, the location and sign-out on the account screen, on the facility stand-in. */
// A tall screen shows the whole account list (it ends with sign-out).
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AccountTest {
    @get:Rule val standIn = StandIn()

    private fun texts(activity: MainActivity) = screenTexts(activity.window.decorView)

    /** Taps the control that shows [text], as a finger would. */
    private fun tap(activity: MainActivity, text: String) =
        assertTrue("no \"$text\" control on the screen: " + texts(activity), click(activity.window.decorView, text))

    @Test
    fun accountSwitchesLanguageAndLocationThenSignsOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = activity.viewModel
        standIn.until("locations") { vm.state.value.locations.isNotEmpty() && !vm.state.value.checkingSession }
        // Sign-in runs directly on the view model's scope, not through the sign-in form. It starts
        // only once the locations are loaded and the session check has ended.
        vm.viewModelScope.launch(block = CredentialLogin(vm, "pharmacy", "pharmacy123", "loc-farmacia"))
        standIn.until("sign-in") { vm.state.value.session != null }
        tap(activity, "Conta")
        standIn.until("the account screen") { "Mudar de local" in texts(activity) }

        tap(activity, "English")
        standIn.until("English strings") { "Switch location" in texts(activity) }
        // filter keeps only these labels in screen order and distinct collapses repeats. This
        // proves that no Portuguese label is left and that each English one shows.
        assertEquals(listOf("Account", "Language", "English"), texts(activity).filter { it in listOf("Conta", "Account", "Idioma", "Language", "English") }.distinct())
        assertEquals("en", vm.sessionStore.prefs.getString("lang", null))

        tap(activity, "Triagem")
        standIn.until("the new location") { vm.state.value.session?.location?.uuid == "loc-triagem" }
        assertEquals("Location changed ✓", vm.state.value.bannerMessage)

        tap(activity, "Sign out")
        standIn.until("signed out") { vm.state.value.session == null }
        standIn.until("the sign-in screen") { "Sign in with clinic OpenMRS account" in texts(activity) }
        // The language chosen outlasts the session.
        assertNull(standIn.viewModel().state.value.session)
        // standIn.viewModel builds a new ClinicViewModel from the same Application, so this
        // language is read back from storage, not from the view model in memory.
        assertEquals("en", standIn.viewModel().state.value.language)
    }
}
