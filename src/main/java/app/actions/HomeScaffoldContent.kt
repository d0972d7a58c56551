/*
 * Renders the bottom navigation items and the top header row of the home list. HomeScaffoldContent
 * gives each tab a label and an icon. It marks the item whose tab equals stateHolder's selectedTab
 * and sends clicks to activity.selectTab, so it never writes the selection itself. HomeHeaderItem
 * reads the session and workspace from AppUiState to choose a name to show, and hands taps to
 * callbacks from the caller. Neither function keeps state of its own; both read what they are
 * passed on each composition.
 */
package app.actions

import ai.tellenex.app.MainActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.LocalPharmacy
import androidx.compose.material.icons.outlined.MedicalServices
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material.icons.outlined.UnfoldMore
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.header.HeaderActionIcon
import app.data.SessionInfo
import app.clinic.AppTab
import app.clinic.AppUiState
import app.strings.AppStrings
import app.ui.AppLogo

/**
 * Bottom navigation items, one per tab; labels switch between Portuguese and English.
 */
@Composable
fun RowScope.HomeScaffoldContent(
    items: List<AppTab>,
    uiState: AppStrings,
    portuguese: Boolean,
    activity: MainActivity,
    stateHolder: MutableState<AppUiState>,
) {
    // Items follow the order of the list; a tab listed twice gives two items, and both are marked
    // selected together.
    items.forEach { tab ->
        val label = when (tab) {
            // The doctor and account labels come from the strings object, while the other three
            // are picked here by the portuguese flag.
            AppTab.DOCTOR -> uiState.doctorTab
            AppTab.RECEPTION -> if (portuguese) "Recepção" else "Intake"
            AppTab.NURSE -> if (portuguese) "Triagem" else "Vitals"
            AppTab.PHARMACY -> if (portuguese) "Farmácia" else "Rx"
            AppTab.ACCOUNT -> uiState.accountTab
        }
        // Both when expressions have no else branch, so a new AppTab value will not compile until
        // it gets a label and an icon here.
        val icon = when (tab) {
            AppTab.DOCTOR -> Icons.Outlined.MedicalServices
            AppTab.RECEPTION -> Icons.Outlined.PersonAdd
            AppTab.NURSE -> Icons.Outlined.FavoriteBorder
            AppTab.PHARMACY -> Icons.Outlined.LocalPharmacy
            AppTab.ACCOUNT -> Icons.Outlined.AccountCircle
        }
        // The highlight follows stateHolder's selectedTab, not the tap; onClick only calls
        // activity.selectTab.
        NavigationBarItem(
            selected = stateHolder.value.selectedTab == tab,
            onClick = { activity.selectTab(tab) },
            icon = { Icon(icon, contentDescription = label) },
            label = { Text(label) }
        )
    }
}

/**
 * List header: logo, title, the current workspace name (tap to switch) and a trailing action button.
 */
@Composable
fun LazyItemScope.HomeHeaderItem(
    onAction: () -> Unit,
    uiState: AppStrings,
    state: AppUiState,
    onSwitchWorkspace: () -> Unit,
    portuguese: Boolean,
) {
    // SpaceBetween keeps the title block at the start and the action button at the end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title block the width left over after the button, so a long
        // workspace name is cut short instead of pushing the button out.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppLogo(26)
            Column(verticalArrangement = Arrangement.spacedBy(1.dp)) {
                Text(uiState.homeTitle, style = MaterialTheme.typography.headlineSmall)
                // Facility name first, then the session's own name, then the workspace name.
                val session: SessionInfo? = state.session
                // Example: a session with no facility and displayName "Main" shows "Main"; with no
                // session at all, only the workspace name is used.
                val workspaceName = if (session != null) {
                    session.facility?.name ?: session.displayName ?: state.workspace.name
                } else {
                    state.workspace.name
                }
                // An empty or all-whitespace name hides the whole row, so there is then no tap
                // target for switching.
                if (workspaceName.isNotBlank()) {
                    Row(
                        modifier = Modifier.clickable(onClick = onSwitchWorkspace),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One line with ellipsis keeps the header height fixed inside the weighted
                        // block.
                        Text(
                            workspaceName,
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Icon(
                            Icons.Outlined.UnfoldMore,
                            contentDescription = if (portuguese) "Mudar clínica" else "Switch workspace",
                            modifier = Modifier.size(15.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
        // The button only calls onAction; its icon is chosen by HeaderActionIcon from the strings
        // object.
        IconButton(onClick = onAction) {
            HeaderActionIcon(uiState)
        }
    }
}
