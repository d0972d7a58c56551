/*
 * Shows a card with the locality text and two actions that report through one callback: the filled
 * button calls onClick(true) and the text button calls onClick(false). Both actions read
 * model.isBusy, so neither can be pressed while it is true. They become pressable again when a
 * later composition sees it as false.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.clinic.ClinicState
import app.strings.AppStrings

@Composable
fun CardContent(model: ClinicState, texts: AppStrings, onClick: (Boolean) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = texts.locality,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // enabled is computed from isBusy on each composition. The TextButton below reads
            // isBusy directly and gets the same result.
            val enabled = !model.isBusy
            Button(
                onClick = remember(onClick) { { onClick(true) } },
                modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp),
                enabled = enabled,
                shape = RoundedCornerShape(12.dp),
            ) { Text(text = texts.startConsult) }
            TextButton(
                onClick = remember(onClick) { { onClick(false) } },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enabled = !model.isBusy,
            ) { Text(text = texts.finished) }
        }
    }
}
