package ai.tellenex.app

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.StandIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app starts (FacilityApplication, MainActivity) and draws the sign-in / workspace choice; the sign-in deep link; the offline banner. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun startShowsSignInScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.application is FacilityApplication)
        val root = activity.window.decorView
        standIn.until("the sign-in screen") { "Mozambique Clinic" in screenTexts(root) }
        // The sign-in card (its Eka sign-in, the workspace, the toggle of the form) and the demo
        // workspaces, in the workspace's language (Portuguese for the Mozambique clinic).
        val texts = screenTexts(root)
        assertTrue(texts.toString(), listOf("Entrar com Eka", "Mozambique Clinic", "Mudar", "Mozambique Demo").all { it in texts })
        assertTrue(click(root, "Entrar com conta OpenMRS da clínica"))
        standIn.until("the sign-in form") { "Utilizador" in screenTexts(root) && "Palavra-passe" in screenTexts(root) }
    }

    @Test
    fun signInDeepLinkShowsItsErrorThenSignsInWithTheCode() {
        val link = { query: String -> Intent(Intent.ACTION_VIEW, Uri.parse("acmehealth://auth?$query")) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("error=access_denied")).setup()
        val activity = controller.get()
        standIn.until("the error") { "access_denied" in screenTexts(activity.window.decorView) }
        controller.newIntent(link("code=" + standIn.server.facility.issueCode("doctor")))
        standIn.until("the doctor's home") { activity.viewModel.state.value.session != null }
        standIn.until("the doctor's tabs") { "Conta" in screenTexts(activity.window.decorView) }
    }

    /** The clinic server can't be reached at the start: the sign-in screen says so. */
    @Test
    fun theStartShowsWhyTheLocationsDidNotLoad() {
        standIn.server.stop()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        standIn.until("the failure") { activity.viewModel.state.value.bannerIsError }
        val message = activity.viewModel.state.value.bannerMessage!!
        standIn.until("the failure on the screen") { message in screenTexts(root) }
    }

    /** Offline: Android reports the network lost, then back. */
    @Test
    fun theOfflineBannerFollowsTheConnection() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val banner = "Sem ligação. As alterações são enviadas quando a ligação voltar."
        standIn.until("the sign-in screen") { "Mozambique Clinic" in screenTexts(root) }
        assertFalse(banner in screenTexts(root))
        val manager = activity.application.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        standIn.until("the offline banner") { banner in screenTexts(root) }
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        standIn.until("back online") { banner !in screenTexts(root) }
    }

    companion object {
        /** Every text on the Compose screen under [root], in semantics order. */
        fun screenTexts(root: View): List<String> {
            val out = mutableListOf<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
                node.children.forEach(::walk)
            }
            composeRoots(root).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            return out
        }

        /**
         * Clicks the first (or [last]) node on the screen whose text is one of [texts], as a tap would;
         * with [after], the first one that follows the text [after] (with no [texts], the first button
         * there); false if none.
         */
        fun click(root: View, vararg texts: String, last: Boolean = false, after: String? = null): Boolean {
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
            fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
            val nodes = composeRoots(root).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
                .let { if (after == null) it else it.dropWhile { node -> after !in texts(node) }.drop(1) }
            val found = nodes.filter { node -> if (texts.isEmpty()) node.config.getOrNull(SemanticsActions.OnClick) != null else texts(node).any { it in texts } }
                .mapNotNull { node -> generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            val node = (if (last) found.lastOrNull() else found.firstOrNull()) ?: return false
            return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
        }

        /** Types [text] into the first text field on the screen labelled with (or holding) one of [labels], as a user would; false if none. */
        fun type(root: View, text: String, vararg labels: String): Boolean {
            fun labelled(node: SemanticsNode): Boolean =
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in labels } || node.children.any(::labelled)
            fun find(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsActions.SetText) != null &&
                    (labelled(node) || node.config.getOrNull(SemanticsProperties.EditableText)?.text in labels)) node
                else node.children.firstNotNullOfOrNull(::find)
            val node = composeRoots(root).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) } ?: return false
            return node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) ?: false
        }

        /**
         * MainActivity started on the facility workspace, signed in through the sign-in card's form as
         * [user] at its first location, once the role's tabs show (the PT labels, as the workspace
         * starts in Portuguese).
         */
        fun signIn(standIn: StandIn, user: String, password: String): MainActivity {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val root = activity.window.decorView
            standIn.shown = { screenTexts(root) }
            standIn.until("the sign-in card") {
                activity.viewModel.state.value.locations.isNotEmpty() && click(root, "Entrar com conta OpenMRS da clínica")
            }
            standIn.until("the sign-in form") { "Utilizador" in screenTexts(root) }
            assertTrue(type(root, user, "Utilizador") && type(root, password, "Palavra-passe"))
            standIn.until("the locations") { click(root, "Unidade sanitária / sala") }
            standIn.until("a location") { click(root, activity.viewModel.state.value.locations.first().name) }
            standIn.until("the sign-in") { click(root, "Entrar", last = true) }
            standIn.until("the role's tabs") { "Conta" in screenTexts(root) }
            return activity
        }

        /** The screen's Compose roots: its open menus and dialogs (the topmost first), then [root]. */
        private fun composeRoots(root: View): List<ViewRootForTest> {
            fun activity(context: Context?): Context? =
                if (context is Activity || context !is ContextWrapper) context else activity(context.baseContext)
            val owner = activity(root.findViewById<View>(android.R.id.content)?.context)
            val popups = WindowManagerGlobal.getInstance().windowViews.filter { it !== root && owner != null && activity(it.context) === owner }
            return (popups.reversed() + root).mapNotNull(StandIn::composeRoot)
        }

        /**
         * MainActivity switched to the partner workspace and signed in through the sign-in card's form
         * (email and password, then the mailed code), once the doctor's queue shows.
         */
        fun partnerSignIn(standIn: StandIn): MainActivity {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val root = activity.window.decorView
            standIn.shown = { screenTexts(root) }
            standIn.until("the workspaces") { click(root, "Mozambique Clinic") }
            standIn.until("the partner workspace") { click(root, "Partner Workspace") }
            standIn.until("the sign-in card") { click(root, "Entrar com e-mail Carebridge") }
            val email = "dr.naidoo@partner.example"
            standIn.until("the email form") { type(root, email, "Email") }
            assertTrue(type(root, "partner123", "Password"))
            standIn.until("the password step") { click(root, "Sign in with email") }
            standIn.until("the code step") { standIn.server.partner.lastCode(email) != null && type(root, standIn.server.partner.lastCode(email)!!, "Code") }
            standIn.until("the verification") { click(root, "Verify & sign in") }
            standIn.until("the doctor's queue") { "Nomsa Khumalo" in screenTexts(root) }
            return activity
        }
    }
}
