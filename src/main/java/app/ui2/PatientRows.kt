package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.common.TitleText
import app.data.Item
import app.data.QueueItem
import ui.theme.ClinicalColors

// A patient row as the lists show it (ItemContent's patient kind) and its parts.

/** The row's second line: sex, birth date and record number. */
fun Item.details(): String = listOfNotNull(sex ?: gender, birthDate, openmrsId ?: identifier).joinToString(" · ")

/** The patient's age in years. */
val Item.count: Int? get() = age

/** Where the patient lives. */
fun Item.note(): String = locality.orEmpty()

/** The queue entry's tags: its flags. */
val QueueItem.tags: List<String> get() = flags

val ClinicalColors.containerColor: Color get() = Color(neutralPillBg.toULong())

val ClinicalColors.contentColor: Color get() = Color(neutralPillFg.toULong())

/** A patient row with an optional tag. */
@Composable
fun ItemContent(tag: String?, patient: Item) = ItemContent(tag, 2, patient).invoke(null)

/** A queue entry: the patient, its tags and its status pill. */
@Composable
fun LabelComposable(patient: Item, item: QueueItem, status: String, background: Any, foreground: Any, colors: ClinicalColors) =
    Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Column(Modifier.weight(1f)) {
            Text(patient.name.ifBlank { "—" }, style = MaterialTheme.typography.titleMedium)
            item.summary?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) { ItemContent(item, 3, colors).invoke(null) }
        }
        TitleText(status, background.asColor(), foreground.asColor())
    }

private fun Any.asColor(): Color = this as? Color ?: Color((this as Long).toULong())

/** Whether the consult is busy (a start, a save, a finish in flight). */
val app.clinic.AppUiState.isBusy: Boolean get() = consultBusy
