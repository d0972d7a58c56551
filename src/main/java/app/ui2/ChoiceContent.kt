/*
 * Provides two pieces of form UI. The first is a row of chips that picks one of three fixed code
 * strings for a result. The second is the icon and label of an add or change-patient control,
 * driven by a Boolean state.
 */
package app.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.strings.AppStrings
import app.ui3.s4_2

@Composable
fun ChoiceContent(selected: MutableState<String>, texts: AppStrings) {
    val pairs = listOf(
        "positive" to texts.rdtPositive,
        "negative" to texts.rdtNegative,
        "not_done" to texts.rdtNotDone,
    )
    for ((value, label) in pairs) {
        // The state holds the code, not the label, so at most one chip appears selected. A value
        // outside the three codes leaves every chip unselected.
        val isSelected = selected.value == value
        FilterChip(
            selected = isSelected,
            onClick = remember(value) { { selected.value = value } },
            label = { Text(text = label) },
        )
    }
}

@Composable
fun PersonAddButton(selected: State<Boolean>, texts: AppStrings) {
    // Icon, Spacer and Text are emitted without a Row of their own, so the caller's layout scope
    // decides how they are arranged.
    Icon(
        imageVector = if (selected.value) s4_2.a() else Icons.Outlined.PersonAdd,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
    )
    Spacer(modifier = Modifier.size(6.dp))
    Text(
        text = if (selected.value) texts.changePatient else texts.addAction,
        softWrap = false,
        maxLines = 1,
    )
}
