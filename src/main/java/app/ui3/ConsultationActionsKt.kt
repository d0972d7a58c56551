/*
 * Renders the post-consultation screen as one scrolling column of rounded cards and buttons,
 * driven by a PostConsultBundle and a language flag. Which cards appear depends on the bundle: the
 * share card needs non-blank share text or a non-blank care-card URL, and the clinical-items card
 * needs at least one medication or investigation. The header and print cards are always shown. The
 * screen holds no state of its own, so every tap goes back through the supplied callbacks, and
 * pharmacyBlocked both reaches the print section and disables the pharmacy button. ActionButton is
 * a reusable tappable card made of an icon, a label and a subtitle.
 */
@file:JvmName("ConsultationActionsKt")

package app.ui3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.data.PostConsultBundle
import ui.theme.ClinicalThemeValues as ClinicalTheme
import app.common.FooterCaption

@Composable
fun ConsultationActions(
    postConsultBundle: PostConsultBundle,
    portuguese: Boolean,
    pharmacyBlocked: Boolean,
    onShareWhatsApp: () -> Unit,
    onOpenCareCard: () -> Unit,
    onPrintPrescription: () -> Unit,
    onPrintSickNote: () -> Unit,
    onPrintReferral: () -> Unit,
    onGoToPharmacy: () -> Unit,
    onSeeNextPatient: () -> Unit
) {
    // The colors are read once from the theme and passed only to the header; the other cards take
    // their colors from MaterialTheme directly.
    val colors = ClinicalTheme.currentColors
    // The column fills the screen, and its content scrolls inside it using a scroll state
    // remembered across recompositions. The 14dp spacedBy gap sits between every pair of children,
    // so each card added or removed moves the gaps with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            color = ClinicalTheme.headerColor
        ) {
            PostConsultHeader(postConsultBundle, colors, portuguese)
        }

        // Sharing card only when there is something to share
        if (postConsultBundle.shareText.isNotBlank() || postConsultBundle.careCardUrl.isNotBlank()) {
            // Either field alone is enough to show this card: an empty shareText with a care-card
            // URL still shows it, and both callbacks are handed to the section whatever the case.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surface,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
            ) {
                ShareSection(portuguese, postConsultBundle, onShareWhatsApp, onOpenCareCard)
            }
        }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surface,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
        ) {
            // This card is always shown and also receives pharmacyBlocked, so the block state
            // reaches the print actions as well as the pharmacy button.
            PrintSection(portuguese, pharmacyBlocked, onPrintPrescription, onPrintSickNote, onPrintReferral)
        }

        if (postConsultBundle.medications.isNotEmpty() || postConsultBundle.investigations.isNotEmpty()) {
            // When both medications and investigations are empty, this card is left out entirely
            // instead of being drawn with no items.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surface,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
            ) {
                ClinicalItemsSection(portuguese, postConsultBundle)
            }
        }

        // Disabled while pharmacyBlocked is true, so onGoToPharmacy cannot fire. Its fixed 52dp
        // height makes it taller than the next-patient button.
        Button(
            onClick = onGoToPharmacy,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = !pharmacyBlocked,
            shape = RoundedCornerShape(16.dp)
        ) {
            PharmacyButtonLabel(portuguese)
        }

        // Unlike the pharmacy button this one has no enabled condition, so moving on to the next
        // patient is never blocked.
        OutlinedButton(
            onClick = onSeeNextPatient,
            modifier = Modifier.fillMaxWidth()
        ) {
            NextPatientButtonLabel(portuguese)
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The caption text is chosen by the portuguese flag, and null is passed as the second
            // argument.
            FooterCaption(
                if (portuguese) "Assistido por Eka Care AI \u00b7 Northwind Health" else "Powered by Eka Care AI \u00b7 Northwind Health",
                null
            )
        }

        // Below the footer the space adds up: the 14dp spacedBy gap, plus this 12dp spacer, plus
        // the column's 16dp bottom padding, for 42dp in total.
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * The whole card is the tap target because onClick is given to the Surface itself, and enabled =
 * false stops clicks on the entire row.
 */
@Composable
fun ActionButton(
    icon: ImageVector,
    label: String,
    subtitle: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // The surfaceVariant fill is taken at 0.55 alpha, so the card tints lightly over whatever lies
    // behind it.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(14.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With a null contentDescription, accessibility services read only the label and
            // subtitle texts.
            Icon(icon, contentDescription = null)
            Column {
                Text(label)
                Text(subtitle)
            }
        }
    }
}
