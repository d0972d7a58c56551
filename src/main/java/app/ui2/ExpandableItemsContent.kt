/*
 * Lists profiles as clickable cards, then Add and Confirm buttons, then an input row with Delete
 * that appears only while expanded. All state is owned by the caller through MutableState: item
 * clicks and Delete set selectionState to false, Add toggles isExpanded and Delete clears it, and
 * subtitleState holds the typed text. Being an extension on AnimatedVisibilityScope, it can only
 * be called from inside such a scope.
 */
package app.ui2

import A0.A2_2
import A0.H2_2
import A0.I1_2
import A0.N_2
import A0.t1_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import connector.WorkspaceProfile
import app.common.m7
import A0.*

@Composable
fun AnimatedVisibilityScope.ExpandableItemsContent(
    items: List<WorkspaceProfile>, selectedItem: WorkspaceProfile, onItemClick: (WorkspaceProfile) -> Unit, selectionState: MutableState<Boolean>, onConfirm: () -> Unit,
    isExpanded: MutableState<Boolean>, isEnabled: Boolean, onDelete: (String) -> Unit, subtitleState: MutableState<String>
) = Column(
    modifier = Modifier.padding(top = 2.dp), verticalArrangement = Arrangement.spacedBy(6.dp)
) {
    items.forEach { item ->
        val isSelected = (item.id == selectedItem.id)
        val background = if (isSelected) N_2.a.current.c_3 else N_2.a.current.n
        val borderColor = if (isSelected) N_2.a.current.a else N_2.a.current.B
        // The lambda is rebuilt only when onItemClick or item changes; a click runs onItemClick
        // first, then sets selectionState to false.
        A2_2.b(
            onClick = remember(onItemClick, item) { { onItemClick(item); selectionState.value = false } },
            modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = background,
            border = m7.a(1.dp, borderColor)
        ) { ItemCardContent(item, isSelected) }
    }
    Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each press flips isExpanded, so a second press hides the input row again.
        I1_2.g(
            onClick = remember { { isExpanded.value = !isExpanded.value } }, modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(10.dp)
        ) { H2_2.b("Add") }
        // Confirm hands off to onConfirm and changes none of the passed state.
        I1_2.g(onClick = onConfirm, shape = RoundedCornerShape(10.dp)) { H2_2.b("Confirm") }
    }
    // This row exists only while isExpanded is true; subtitleState keeps its text while hidden, so
    // reopening shows the earlier entry.
    if (isExpanded.value) Row(
        modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every keystroke is written back to subtitleState, which also supplies the shown value.
        t1_2.a(
            value = subtitleState.value, onValueChange = remember { { value: String -> subtitleState.value = value } },
            modifier = Modifier.weight(1f), placeholder = { H2_2.b("Subtitle") }, singleLine = true,
            shape = RoundedCornerShape(10.dp)
        )
        // Delete passes the current text to onDelete, then hides the row and clears
        // selectionState; subtitleState itself is left unchanged.
        I1_2.b(
            onClick = remember(onDelete) {
                { onDelete(subtitleState.value); isExpanded.value = false; selectionState.value = false }
            },
            shape = RoundedCornerShape(10.dp)
        ) { H2_2.b("Delete") }
    }
}
