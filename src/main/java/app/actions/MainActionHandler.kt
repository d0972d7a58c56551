/*
 * Maps a `which` code to a main-screen action. 0 closes the menu and then runs openEka. 1 toggles
 * the language. Any other value runs openEka and leaves the menu as it is.
 */
package app.actions

import ai.tellenex.app.MainActivity
import androidx.compose.runtime.MutableState
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.viewModelScope
import app.clinic.AppUiState
import app.clinic.ConnectNetclinicJob
import connector.ConnectorKind
import kotlinx.coroutines.launch

class MainActionHandler(private val activity: MainActivity, private val ui: MutableState<AppUiState>, private val which: Int) : () -> Unit {
    override fun invoke() = when (which) {
        0 -> {
            activity.viewModel.closeMenu()
            openEka()
        }
        // Any language other than "en" turns into "en", so an unexpected value falls back to
        // English.
        1 -> activity.viewModel.setLanguage(if (ui.value.language == "en") "pt" else "en")
        else -> openEka()
    }

    // Netclinic workspaces connect through the view model; the others open the eka Care page in a Custom Tab
    private fun openEka() {
        if (ui.value.activeWorkspace.kind == ConnectorKind.NETCLINIC) {
            val vm = activity.viewModel
            // The kind check reads ui, but the workspace given to the job is read from vm.state.
            // If the two ever differ, the job gets the one in vm.state.
            val workspace = vm.state.value.activeWorkspace
            vm.viewModelScope.launch(block = ConnectNetclinicJob(vm, workspace))
        } else {
            val url = activity.viewModel.buildEkaUrl()
            val tabs = CustomTabsIntent.Builder().setShowTitle(true).build()
            tabs.launchUrl(activity, Uri.parse(url))
        }
    }
}
