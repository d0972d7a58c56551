package ai.tellenex.app

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.StandIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J1: the app starts (FacilityApplication, MainActivity) and draws the sign-in / workspace choice. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun startShowsSignInScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.application is FacilityApplication)
        standIn.until("the sign-in screen") { "Mozambique Clinic" in screenTexts(activity.window.decorView) }
        val texts = screenTexts(activity.window.decorView)
        // The workspace choice (the built-in workspaces) and the sign-in form, in the workspace's
        // language (Portuguese for the Mozambique clinic).
        assertTrue(texts.toString(), "Mozambique Clinic" in texts && "Mozambique Demo" in texts)
        assertTrue(texts.toString(), "Utilizador" in texts && "Palavra-passe" in texts)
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

    companion object {
        /** Every text on the Compose screen under [root], in semantics order. */
        fun screenTexts(root: View): List<String> {
            val owner = findComposeRoot(root) ?: return emptyList()
            val out = mutableListOf<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
                node.children.forEach(::walk)
            }
            walk(owner.semanticsOwner.unmergedRootSemanticsNode)
            return out
        }

        /** Clicks the first node on the screen whose text is one of [texts], as a tap would; false if none. */
        fun click(root: View, vararg texts: String): Boolean {
            val owner = findComposeRoot(root) ?: return false
            fun find(node: SemanticsNode): SemanticsNode? {
                if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in texts }) {
                    var n: SemanticsNode? = node
                    while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
                    if (n != null) return n
                }
                return node.children.firstNotNullOfOrNull(::find)
            }
            val node = find(owner.semanticsOwner.unmergedRootSemanticsNode) ?: return false
            return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
        }

        private fun findComposeRoot(view: View): ViewRootForTest? {
            if (view is ViewRootForTest) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findComposeRoot(view.getChildAt(i))?.let { return it }
            return null
        }
    }
}
