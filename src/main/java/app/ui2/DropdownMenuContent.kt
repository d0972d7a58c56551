/*
 * Renders facility locations either as menu rows or as selectable chips. Each constructor fixes
 * kind and stores its inputs in the untyped source and selectionState fields. invoke then casts
 * those fields back by kind, so a constructor and its kind must stay paired.
 */
package app.ui2

import app.clinic.AppUiState
import app.data.FacilityLocation
import app.data.SessionInfo
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Kind 0 lists the locations as dropdown menu items, kind 1 as filter chips.
class DropdownMenuContent {
    val kind: Int
    /**
     * AppUiState for kind 0, the location list for kind 1.
     */
    val source: Any
    val onSelect: (FacilityLocation) -> Unit
    /**
     * The expanded flag for kind 0, and for kind 1 the selected session, which may be null.
     */
    val selectionState: Any?

    constructor(
        uiState: AppUiState,
        onSelect: (FacilityLocation) -> Unit,
        expanded: MutableState<Boolean>,
    ) {
        kind = 0
        source = uiState
        this.onSelect = onSelect
        selectionState = expanded
    }

    constructor(
        items: List<FacilityLocation>,
        selected: SessionInfo?,
        onSelect: (FacilityLocation) -> Unit,
    ) {
        kind = 1
        source = items
        selectionState = selected
        this.onSelect = onSelect
    }

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // Picking a row reports the location first, then closes the menu by setting the
                // expanded flag to false.
                for (location in (source as AppUiState).locations) {
                    DropdownMenuItem(
                        text = { Text(location.name) },
                        onClick = {
                            onSelect(location)
                            (selectionState as MutableState<Boolean>).value = false
                        },
                    )
                }
            }
            else -> {
                val selected = selectionState as SessionInfo?
                for (location in source as List<FacilityLocation>) {
                    // A chip is highlighted when its uuid equals the session's location uuid or,
                    // if that is null, its locationUuid.
                    val isSelected = location.uuid == (selected?.location?.uuid ?: selected?.locationUuid)
                    FilterChip(
                        selected = isSelected,
                        onClick = { onSelect(location) },
                        label = { Text(location.name) },
                    )
                }
            }
        }
    }
}
