/*
 * Compose building blocks for patient screens: a searchable list, tappable patient and queue
 * cards, and a rounded status pill. PatientSearchContent keeps the query text locally and hands
 * it, together with the UI state, strings, theme colours and every callback, to patientSearchItems
 * inside a single lazy column, so the rows come from that function. PatientItem and StatusCard
 * share the same card frame (full width, clickable, surface colour, one-dp outline) and delegate
 * their contents to ItemContent and LabelComposable. StatusCard picks a label and a colour pair
 * from the queue item's status before drawing.
 */
package app.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.clinic.AppUiState
import app.data.Patient
import app.data.QueueItem
import app.strings.AppStrings
import app.updater.AppUpdateState
import ui.theme.ClinicalThemeValues as ClinicalTheme
import app.ui2.ItemContent
import app.ui2.LabelComposable

/**
 * The nullable callbacks are passed on unchanged, and patientSearchItems decides what a null one
 * means.
 */
@Composable
internal fun PatientSearchContent(
    ui: AppUiState,
    strings: AppStrings,
    onRefresh: () -> Unit,
    onSearch: (String) -> Unit,
    onPickPatient: (String) -> Unit,
    onDismiss: (() -> Unit)?,
    onSelectPatient: (() -> Unit)?,
    updateState: AppUpdateState?,
    onScan: (() -> Unit)?,
    onClearSearch: (() -> Unit)?
) {
    // The query starts empty and survives recomposition, but it is lost when this content leaves
    // the composition.
    val query = remember { mutableStateOf("") }
    val colors = ClinicalTheme.currentColors()
    // Only the exact code "pt" counts, so a value such as "pt-BR" yields false.
    val isPortuguese = ui.language == "pt"

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The shared query state is passed itself, not its text, so the items can both read and
        // update it.
        patientSearchItems(
            updateState = updateState,
            ui = ui,
            onRefresh = onRefresh,
            strings = strings,
            onSelectPatient = onSelectPatient,
            isPortuguese = isPortuguese,
            onScan = onScan,
            onClearSearch = onClearSearch,
            onDismiss = onDismiss,
            colors = colors,
            onSearch = onSearch,
            query = query,
            onPickPatient = onPickPatient,
        )
    }

}

/**
 * A null buttonLabel is handed to ItemContent as is; the whole card, not just a button, receives
 * the click.
 */
@Composable
internal fun PatientItem(
    patient: Patient,
    buttonLabel: String?,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        // The card frame here uses a 12 dp radius, while StatusCard uses 14 dp.
        ItemContent(buttonLabel, patient)
    }
}

@Composable
internal fun StatusCard(
    item: QueueItem,
    strings: AppStrings,
    onClick: () -> Unit
) {
    val colors = ClinicalTheme.currentColors()
    val patient = item.patient()
    // Any status other than the two listed, including an unknown one such as "cancelled", is shown
    // as waiting with the warning colours.
    val (shortStatus, bg, fg) = when (item.status) {
        "in_service" -> Triple(
            strings.inService,
            androidx.compose.material3.MaterialTheme.colorScheme.primaryContainer,
            androidx.compose.material3.MaterialTheme.colorScheme.onPrimaryContainer
        )

        "finished" -> Triple(strings.finished, colors.goodBg, colors.goodFg)
        else -> Triple(strings.waiting, colors.warnBg, colors.warnFg)
    }

    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        // The chosen label and colour pair are handed to LabelComposable, which draws the row.
        LabelComposable(patient, item, shortStatus, bg, fg, colors)
    }

}

@Composable
internal fun StatusPill(
    text: String,
    background: Color,
    foreground: Color
) {
    // A 999 dp radius is larger than half of any realistic pill height, and Compose clamps corner
    // size to half the shorter side, so both ends are fully rounded.
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = background
    ) {
        // The horizontal and vertical padding sets the pill's size around the text.
        Text(
            text = text,
            color = foreground,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
        )
    }
}
