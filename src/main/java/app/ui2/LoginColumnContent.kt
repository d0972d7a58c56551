/*
 * Fills a lazy list in a fixed order. The order is a header, an optional update banner, an action
 * button, an offline notice, an optional spacer and the queryState control, then the doctor queue,
 * the workspace entries and a closing spacer. Each optional row depends on a flag read from
 * AppUiState or AppUpdateState when the list is built.
 */
package app.ui2

import app.actions.HomeScaffoldContent
import app.clinic.AppUiState
import app.strings.AppStrings
import app.updater.AppUpdateState
import ui.theme.ClinicalColors
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class LoginColumnContent(
    val state: AppUpdateState,
    val content: AppUiState,
    val onAction: () -> Unit,
    val strings: AppStrings,
    val onNavigate: () -> Unit,
    val isCompact: Boolean,
    val onRetry: () -> Unit,
    val onEdit: () -> Unit,
    val onDelete: () -> Unit,
    val colors: ClinicalColors,
    val onToggle: (String?) -> Unit,
    val queryState: MutableState<String>,
    val onItemSelected: (DashboardItem) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item { HomeScaffoldContent(content, onAction, strings, onNavigate, isCompact) }
        // The banner row exists only while state.available is non-null.
        if (state.available != null) {
            scope.item { DownloadBanner(state, isCompact, onRetry, onEdit) }
        }
        scope.item { ActionButtonLambda(onDelete, isCompact) }
        if (!content.isOnline) {
            scope.item { LoginActionsLambda(colors, strings) }
        }
        val showScanner = content.showScanner
        if (showScanner || content.showWorkspaceHub) {
            scope.item { SpacerItems() }
        }
        scope.item { ButtonLambda(onToggle, queryState, strings) }

        val queue = content.doctorQueue
        if (queue.isNotEmpty()) {
            // Keys come from id, and Compose needs keys to be unique across the whole list, so
            // queue ids and workspace ids must not collide.
            scope.items(queue, key = { it.id }) { item -> ListItemContent(item, onItemSelected) }
        }

        val workspaces = content.availableWorkspaces
        // With no workspaces but the scanner shown, items adds nothing and no empty message
        // appears.
        if (workspaces.isEmpty() && !showScanner) {
            scope.item { EmptyWorkspacesMessage(strings) }
        } else {
            scope.items(workspaces, key = { it.id }) { item -> ProviderList(item, strings, onItemSelected) }
        }
        scope.item { SpacerItems() }
    }
}
