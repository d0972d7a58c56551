package ai.tellenex.app

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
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
        standIn.until("the sign-in screen") { !activity.viewModel.state.value.checkingSession }
        val texts = screenTexts(activity.window.decorView)
        // The workspace choice (the built-in workspaces) and the sign-in form, in the workspace's
        // language (Portuguese for the Mozambique clinic).
        assertTrue(texts.toString(), "Mozambique Clinic" in texts && "Mozambique Demo" in texts)
        assertTrue(texts.toString(), "Utilizador" in texts && "Palavra-passe" in texts)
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

        private fun findComposeRoot(view: View): ViewRootForTest? {
            if (view is ViewRootForTest) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findComposeRoot(view.getChildAt(i))?.let { return it }
            return null
        }
    }
}
