package app.actions

import ai.tellenex.app.MainActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.data.SessionInfo
import app.clinic.AppTab
import app.clinic.AppUiState
import app.strings.AppStrings

/**
 * Divider plus bottom navigation bar; shown only with a session, when not loading,
 * with no overlay and when the state does not hide it.
 */
@Composable
fun ClinicHeaderContent(
    clinic: SessionInfo?,
    isLoading: Boolean,
    stateHolder: MutableState<AppUiState>,
    tabs: List<AppTab>,
    actions: AppStrings,
    portuguese: Boolean,
    activity: MainActivity,
) {
    val state = stateHolder.value
    // All four must hold, so with no session, while loading or under an overlay, the divider and
    // bar are both left out.
    if (!state.hideNavigationBar && clinic != null && state.overlay == null && !isLoading) {
        Column {
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            NavigationBar(containerColor = MaterialTheme.colorScheme.surface) {
                // The holder itself is passed, so items read the current selection.
                HomeScaffoldContent(tabs, actions, portuguese, activity, stateHolder)
            }
        }
    }
}
